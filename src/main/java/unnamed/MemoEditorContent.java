/*
 * Draws one memo block in the editor: an optional checkbox, a list marker, the text field with its
 * placeholder hint, and then a row per audio attachment. The function f first reads memo and the
 * three shared maps. It builds or reuses a transcript holder and several observer objects, which
 * it hands to gl calls, and then lays out nested column, row and box nodes. Each node opened with
 * composer.a0 is closed later with composer.p(true). Each branch group opened with composer.W is
 * closed with composer.p(false). The W/p calls must stay paired on every path, so any added branch
 * needs both.
 */
package unnamed;

import app.dori.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class MemoEditorContent implements nv0 {
	public final MemoState memo;
	/**
	 * Shared with the caller and written to: f puts a new kr0 here under memo.id the first time it
	 * sees an id with no entry, so every block with that id gets the same holder.
	 */
	public final Map transcriptStates;
	public final Map editorStates;
	public final Map audioStates;
	public final MemoCallbacks callbacks;
	public final xu0 onEmptyClick;
	public final ku1 inputText;
	public final o33 handler;
	public final int memoIndex;
	/**
	 * Read for three things: blocks, to count the numbered run before this block; recordingText,
	 * for the recording label; and recording, which turns off each attachment's delete button.
	 */
	public final RecordingState recordingState;
	public final ThemeSpec theme;
	
	public MemoEditorContent(
			final MemoState memo,
			final Map transcriptStates,
			final Map editorStates,
			final Map audioStates,
			final o33 handler,
			final ku1 inputText,
			final MemoCallbacks callbacks,
			final RecordingState recordingState,
			final int memoIndex,
			final ThemeSpec theme,
			final xu0 onEmptyClick) {
		this.memo = memo;
		this.transcriptStates = transcriptStates;
		this.editorStates = editorStates;
		this.audioStates = audioStates;
		this.handler = handler;
		this.inputText = inputText;
		this.callbacks = callbacks;
		this.recordingState = recordingState;
		this.memoIndex = memoIndex;
		this.theme = theme;
		this.onEmptyClick = onEmptyClick;
	}
	
	@Override
	public final Object f(final Object selfObj, final Object composerObj, final Object changedObj) {
		final rl key1 = x4.A;
		final rl key2 = x4.D;
		final rl key3 = x4.B;
		final rl key4 = x4.C;
		final MemoState memo = this.memo;
		final boolean isFocused = memo.checklist;
		final String memoText = memo.text;
		final String memoId = memo.id;
		final String memoType = memo.type;
		final pf1 parentScope = (pf1)selfObj;
		final gw0 composer = (gw0)composerObj;
		final int changed = ((Integer)changedObj).intValue();
		final wf horizontalArrangement = o7.b;
		final kk verticalAlignment = x4.p;
		parentScope.getClass();
		// If composer.N returns false, the whole body is skipped and only composer.Q runs.
		if(composer.N(changed & 0x1, (changed & 0x11) != 0x10)) {
			// Cached objects below follow one pattern: composer.K() is reused unless a key check
			// returned true or the slot holds l00.a, in which case a new object is built and
			// stored with composer.h0.
			final boolean hasInitialText = composer.f(memoId);
			Object transcriptHolderObj = composer.K();
			final Map transcriptStates = this.transcriptStates;
			if(hasInitialText || transcriptHolderObj == l00.a) {
				// The map is looked up only when the slot is rebuilt, so a holder already cached
				// here is not looked up again until memoId changes.
				Object stateObj = transcriptStates.get(memoId);
				if(stateObj == null) {
					stateObj = new kr0();
					transcriptStates.put(memoId, stateObj);
				}
				transcriptHolderObj = (kr0)stateObj;
				composer.h0(transcriptHolderObj);
			}
			final kr0 transcriptHolder = (kr0)transcriptHolderObj;
			// Uses | rather than ||, so every composer.h and composer.f check runs on each pass,
			// even after an earlier one returns true.
			final boolean cond1 = composer.h(transcriptStates) | composer.f(memo);
			final Map editorStates = this.editorStates;
			final boolean cond2 = cond1 | composer.h(editorStates);
			final Map audioStates = this.audioStates;
			final boolean cond3 = cond2 | composer.h(audioStates);
			Object observerObj = composer.K();
			if(cond3 || observerObj == l00.a) {
				// Rebuilt when memo or any of the three maps differs, then passed to gl.a keyed by
				// memoId.
				observerObj = new TaskDispatcher(transcriptStates, memo, editorStates, audioStates, 6);
				composer.h0(observerObj);
			}
			gl.a(memoId, (iv0)observerObj, composer);
			final p43 inputText = this.inputText;
			final String inputStr = (String)inputText.getValue();
			final boolean cond4 = composer.f(memo) | composer.f(transcriptHolder);
			Object inputObserverObj = composer.K();
			if(cond4 || inputObserverObj == l00.a) {
				inputObserverObj = new CoroutineTask(memo, transcriptHolder, inputText, null, 4);
				composer.h0(inputObserverObj);
			}
			// Gets the current inputText value, so the observer is called again with the latest
			// string.
			gl.e((mv0)inputObserverObj, composer, inputStr);
			final boolean cond5 = composer.f(memoId);
			Object textStateObj = composer.K();
			// Keyed only by memoId: a new memo.text with the same id does not rebuild the held ub3
			// here. Text changes reach it through the TextStateSync passed to gl.g below.
			if(cond5 || textStateObj == l00.a) {
				textStateObj = lq0.L(new ub3(6, 0L, memoText));
				composer.h0(textStateObj);
			}
			final p43 textState = (ku1)textStateObj;
			final boolean cond6 = composer.h(audioStates) | composer.f(memo) | composer.f(textState) | composer.f(transcriptHolder);
			final o33 handler = this.handler;
			final boolean cond7 = cond6 | composer.f(handler);
			Object actionObj = composer.K();
			if(cond7 || actionObj == l00.a) {
				// Gets the audio map, memo, transcript holder, handler and text state, so it is
				// rebuilt when any of them changes.
				actionObj = new SwitchLambda(audioStates, memo, transcriptHolder, handler, textState, 6);
				composer.h0(actionObj);
			}
			gl.j((xu0)actionObj, composer);
			final Boolean focused = isFocused;
			final boolean cond8 = composer.f(textState) | composer.f(memo);
			Object obserObserverObj = composer.K();
			if(cond8 || obserObserverObj == l00.a) {
				obserObserverObj = new TextStateSync(memo, textState, null, 14);
				composer.h0(obserObserverObj);
			}
			// memoText, memoType and the checklist flag go in as keys alongside the observer.
			gl.g(memoText, memoType, focused, (mv0)obserObserverObj, composer);
			final boolean cond9 = composer.h(editorStates) | composer.f(memo);
			Object changeObserverObj = composer.K();
			if(cond9 || changeObserverObj == l00.a) {
				changeObserverObj = new Task(12, editorStates, memo);
				composer.h0(changeObserverObj);
			}
			final iv0 onTextChange = (iv0)changeObserverObj;
			// Outer modifier for the whole block, built from the cached editor-state observer.
			final gr1 modifier = ko2.x0(dr1.a, onTextChange);
			final ie0 themeObject = pe0.a;
			// The column is built with a fixed 8.0f gap spec, which covers the text row and each
			// attachment row.
			final nw colLayout = lw.a(new zf(8.0f, new c(1)), x4.r, composer, 0);
			final int hash1 = Long.hashCode(composer.T);
			final y92 density1 = composer.l();
			final gr1 modifier2 = xg2.t0(composer, modifier);
			f00.c_2.getClass();
			// Node-opening sequence, repeated for every layout below. composer.S picks between
			// k(pd1.T) and k0(). Then the layout, density, hash and modifier are set under keys C,
			// B, D and A, in that order.
			composer.a0();
			if(composer.S) {
				composer.k(pd1.T);
			}else {
				composer.k0();
			}
			it0.H(key4, composer, colLayout);
			it0.H(key3, composer, density1);
			j42.s(hash1, composer, key2, composer);
			it0.H(key1, composer, modifier2);
			final cp2 rowLayout = bp2.a(horizontalArrangement, verticalAlignment, composer, 48);
			final int hash2 = Long.hashCode(composer.T);
			final y92 density2 = composer.l();
			final gr1 rowModifier = xg2.t0(composer, dr1.a);
			composer.a0();
			if(composer.S) {
				composer.k(pd1.T);
			}else {
				composer.k0();
			}
			it0.H(key4, composer, rowLayout);
			it0.H(key3, composer, density2);
			j42.s(hash2, composer, key2, composer);
			it0.H(key1, composer, rowModifier);
			// The local named isFocused holds memo.checklist. A checkbox is drawn only for
			// checklist blocks, and its checked state comes from memo.checked.
			if(isFocused) {
				composer.W(459821391);
				final boolean readOnly = memo.checked;
				final boolean cond10 = composer.f(callbacks) | composer.f(memo);
				Object callbackObj = composer.K();
				if(cond10 || callbackObj == l00.a) {
					callbackObj = new MemoCallbackAction(callbacks, memo, 0);
					composer.h0(callbackObj);
				}
				ComposeUtilsKt.checkbox(readOnly, (iv0)callbackObj, null, composer, 0, 4);
			}else {
				composer.W(1369605441);
			}
			composer.p(false);
			// Only "bullet" and "numbered" blocks get a marker. Any other type skips this group.
			final boolean listType = og.E0(new String[] { "bullet", "numbered" }).contains(memoType);
			final RecordingState recordingState = this.recordingState;
			final int memoIndex = this.memoIndex;
			final ThemeSpec theme = this.theme;
			if(listType) {
				composer.W(1369693016);
				// The list walked backward is built from memoIndex + 1 and recordingState.blocks.
				final List memos = lv.K0(memoIndex + 1, recordingState.blocks);
				final yo1 consecutive = new yo1(memos);
				final List markers = new ArrayList();
				final Iterator iterator = consecutive.iterator();
				// Walks back from this block and collects the run of numbered blocks ending here.
				while(true) {
					final ListIterator listIterator = (ListIterator)((ln2)iterator).f;
					if(!listIterator.hasPrevious()) {
						break;
					}
					final Object item = listIterator.previous();
					if(!g81.s(((MemoState)item).type, "numbered")) {
						break;
					}
					markers.add(item);
				}
				// The marker is the length of the run. If the walk meets three "numbered" items
				// before another type or the start, markerIndex is 3 and the text is "3.". Bullets
				// always show "•", whatever the count.
				final int markerIndex = markers.size();
				String markerValue;
				if(g81.s(memoType, "bullet")) {
					markerValue = "•";
				}else {
					final StringBuilder sb = new StringBuilder();
					final String text = Integer.toString(markerIndex);
					sb.append(text);
					sb.append('.');
					markerValue = sb.toString();
				}
				final ie0 themeObject2 = pe0.a;
				final gr1 policy = o7.S(dr1.a, 0.0f, 0.0f, 8.0f, 0.0f, 11);
				final bd3 style = pe0.c(composer).g;
				final ThemeSpec themeObj = theme;
				gc3.b(markerValue, policy, themeObj.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131064);
				composer.p(false);
			}else {
				composer.W(1370039937);
				composer.p(false);
			}
			// The box for the text field gets this lf1(1.0f, true) modifier.
			final lf1 evenWeight = new lf1(1.0f, true);
			final hp1 boxLayout = tl.d(x4.i, false);
			final int hash3 = Long.hashCode(composer.T);
			final y92 density3 = composer.l();
			final gr1 weightModifier = xg2.t0(composer, evenWeight);
			f00.c_2.getClass();
			composer.a0();
			if(composer.S) {
				composer.k(pd1.T);
			}else {
				composer.k0();
			}
			it0.H(key4, composer, boxLayout);
			it0.H(key3, composer, density3);
			j42.s(hash3, composer, key2, composer);
			it0.H(key1, composer, weightModifier);
			// The "start writing" hint appears only for an empty first block (memoIndex 0). Later
			// empty blocks show none.
			if(memoText.length() == 0 && memoIndex == 0) {
				composer.W(1021629265);
				final String hint = tq0.M(R.string.start_writing, composer);
				final bd3 hintStyle = pe0.c(composer).g;
				final ThemeSpec themeObj2 = theme;
				gc3.b(hint, null, themeObj2.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 131066);
				composer.p(false);
			}else {
				composer.W(1021896423);
				composer.p(false);
			}
			final ub3 textFieldValue = (ub3)textState.getValue();
			// Text edits go through ValueChangeLambda, which receives callbacks, memo and the text
			// state.
			final boolean cond11 = composer.f(textState) | composer.f(callbacks) | composer.f(memo);
			Object textChangeObj = composer.K();
			if(cond11 || textChangeObj == l00.a) {
				textChangeObj = new ValueChangeLambda(callbacks, memo, textState, 22);
				composer.h0(textChangeObj);
			}
			final iv0 onValueChange = (iv0)textChangeObj;
			// The field modifier ties in the transcript holder and then adds MemoCallbackAction
			// mode 1 through ko2.v0.
			final gr1 fieldModifier = ih3.O(k13.a, transcriptHolder);
			final boolean cond12 = composer.f(callbacks) | composer.f(memo);
			Object clickObj = composer.K();
			if(cond12 || clickObj == l00.a) {
				clickObj = new MemoCallbackAction(callbacks, memo, 1);
				composer.h0(clickObj);
			}
			final gr1 fieldModifier2 = ko2.v0(fieldModifier, (iv0)clickObj);
			bd3 textStyle;
			// "heading" blocks use style e; every other type uses style g.
			if(g81.s(memoType, "heading")) {
				composer.W(-1768112576);
				textStyle = pe0.c(composer).e;
			}else {
				composer.W(-1768111740);
				textStyle = pe0.c(composer).g;
			}
			composer.p(false);
			// Checked items are drawn in the muted color.
			final boolean cond13 = isFocused && memo.checked;
			final ThemeSpec themeObj3 = theme;
			long color;
			if(cond13) {
				color = themeObj3.mutedColor;
			}else {
				color = themeObj3.textColor;
			}
			mt0 alignSpec;
			// A heading gets the mt0.k spec even when memo.bold is false.
			if(memo.bold || g81.s(memoType, "heading")) {
				alignSpec = mt0.k;
			}else {
				alignSpec = mt0.i;
			}
			// The final style merges the chosen base style, color, alignment spec and an italic
			// flag (gt0 of 1 or 0). The cursor or selection brush uses the theme's accentColor.
			hj.a(textFieldValue, onValueChange, fieldModifier2, false, bd3.a(textStyle, color, 0L, alignSpec, new gt0(memo.italic ? 1 : 0), null, 0L, 0L, null, 16777202), null, null, 0, 0, null, null, new r33(themeObj3.accentColor), null, composer, 0);
			// Closes the box and then the row, in that order, before the attachment list starts in
			// its own W group.
			composer.p(true);
			composer.p(true);
			composer.W(1603623279);
			final List attachments = memo.attachments;
			final int size = attachments.size();
			// Indexed loop over memo.attachments. Each entry is cast to AudioState, and there is
			// no null check.
			for(int attachmentIndex = 0; attachmentIndex < size; ++attachmentIndex) {
				final Object item2 = attachments.get(attachmentIndex);
				final AudioState attachment = (AudioState)item2;
				// An attachment still recording gets only a label row. The transcript, toggle and
				// delete controls are drawn only for finished ones.
				if(attachment.recording) {
					composer.W(731432966);
					final ie0 themeObject3 = pe0.a;
					final gr1 ruleRow = o7.Q(dr1.a, 0.0f, 8.0f, 1);
					final cp2 recordLayout = bp2.a(horizontalArrangement, verticalAlignment, composer, 48);
					final int hash4 = Long.hashCode(composer.T);
					final y92 density4 = composer.l();
					final gr1 ruleModifier = xg2.t0(composer, ruleRow);
					f00.c_2.getClass();
					composer.a0();
					if(composer.S) {
						composer.k(pd1.T);
					}else {
						composer.k0();
					}
					it0.H(key4, composer, recordLayout);
					it0.H(key3, composer, density4);
					j42.s(hash4, composer, key2, composer);
					it0.H(key1, composer, ruleModifier);
					pa0.o(null, 0L, composer, 0, 3);
					bt0.f(composer, k13.g(dr1.a, 8.0f));
					final String title = recordingState.recordingText;
					String recTitle;
					// A missing recordingText becomes an empty string, so the formatted label
					// never receives null.
					if(title == null) {
						recTitle = "";
					}else {
						recTitle = title;
					}
					final String recordingLabel = tq0.N(R.string.memo_recording, new Object[] { recTitle }, composer);
					final bd3 recordStyle = pe0.c(composer).j;
					final ThemeSpec themeObj4 = theme;
					gc3.b(recordingLabel, null, themeObj4.textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, recordStyle, composer, 0, 0, 131066);
					composer.p(true);
					composer.p(false);
				}else {
					composer.W(1200555582);
					final boolean cond14 = composer.f(attachment.id);
					Object visibleStateObj = composer.K();
					// Per-attachment visibility flag, keyed by attachment.id. It starts at FALSE
					// and is reset to FALSE whenever the id changes.
					if(cond14 || visibleStateObj == l00.a) {
						visibleStateObj = lq0.L(Boolean.FALSE);
						composer.h0(visibleStateObj);
					}
					final ku1 showTranscript = (ku1)visibleStateObj;
					final String attachmentTitle = attachment.title;
					final List attachmentTranscript = attachment.transcript;
					final boolean attachmentSelected = attachment.selected;
					final boolean cond15 = composer.f(callbacks) | composer.f(attachment);
					Object attachmentClickObj = composer.K();
					if(cond15 || attachmentClickObj == l00.a) {
						attachmentClickObj = new AudioCallbackAction(callbacks, attachment, 0);
						composer.h0(attachmentClickObj);
					}
					final xu0 onAudioClick = (xu0)attachmentClickObj;
					final xu0 retryCallback;
					// Attachments with hasAction use the caller's onEmptyClick. The others get a
					// NoOpCallback, which is built once and never rebuilt, because its slot has no
					// key check.
					if(attachment.hasAction) {
						composer.W(731475324);
						composer.p(false);
						retryCallback = onEmptyClick;
					}else {
						composer.W(1200913384);
						Object retryNoOpObj = composer.K();
						if(retryNoOpObj == l00.a) {
							retryNoOpObj = new NoOpCallback(16);
							composer.h0(retryNoOpObj);
						}
						retryCallback = (xu0)retryNoOpObj;
						composer.p(false);
					}
					g81.m(attachmentTitle, attachmentTranscript, attachmentSelected, onAudioClick, null, retryCallback, composer, 0);
					final cp2 attachmentLayout = bp2.a(horizontalArrangement, verticalAlignment, composer, 48);
					final int hash5 = Long.hashCode(composer.T);
					final y92 density5 = composer.l();
					final gr1 attachmentModifier = xg2.t0(composer, dr1.a);
					f00.c_2.getClass();
					composer.a0();
					if(composer.S) {
						composer.k(pd1.T);
					}else {
						composer.k0();
					}
					it0.H(key4, composer, attachmentLayout);
					it0.H(key3, composer, density5);
					j42.s(hash5, composer, key2, composer);
					it0.H(key1, composer, attachmentModifier);
					// The toggle label follows the flag: hide when it is true, show when it is
					// false.
					final String toggleLabel = tq0.M(((Boolean)showTranscript.getValue()).booleanValue() ? R.string.memo_hide_transcript : R.string.memo_show_transcript, composer);
					final boolean cond16 = composer.f(showTranscript);
					Object toggleCallbackObj = composer.K();
					if(cond16 || toggleCallbackObj == l00.a) {
						toggleCallbackObj = new ToggleCallback(showTranscript, 28);
						composer.h0(toggleCallbackObj);
					}
					final xu0 onToggleTranscript = (xu0)toggleCallbackObj;
					final g31 transcriptIcon = AppIcons.transcript;
					IconButtons.labeledButton(toggleLabel, onToggleTranscript, null, TextKind.Text, transcriptIcon, false, composer, 3072, 36);
					// Both branches pass dp2.a(1.0f): the interrupted text uses it as its
					// modifier, and otherwise it goes alone to bt0.f.
					if(attachment.interrupted) {
						composer.W(1000033101);
						final String retryLabel = tq0.M(R.string.memo_interrupted, composer);
						final gr1 labelModifier = dp2.a(1.0f);
						final bd3 retryStyle = pe0.c(composer).j;
						final ThemeSpec themeObj5 = theme;
						gc3.b(retryLabel, labelModifier, themeObj5.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, retryStyle, composer, 0, 0, 131064);
						composer.p(false);
					}else {
						composer.W(863555815);
						bt0.f(composer, dp2.a(1.0f));
						composer.p(false);
					}
					final g31 deleteIcon = AppIcons.delete;
					final String deleteLabel = tq0.M(R.string.remove_audio, composer);
					final boolean cond17 = composer.f(callbacks) | composer.f(attachment);
					Object deleteCallbackObj = composer.K();
					if(cond17 || deleteCallbackObj == l00.a) {
						deleteCallbackObj = new AudioCallbackAction(callbacks, attachment, 1);
						composer.h0(deleteCallbackObj);
					}
					final xu0 onDeleteAudio = (xu0)deleteCallbackObj;
					// Removing audio is disabled while recordingState.recording is true.
					IconButtons.iconButton(deleteIcon, deleteLabel, onDeleteAudio, null, null, !recordingState.recording, composer, 0, 24);
					composer.p(true);
					final Boolean expanded = (Boolean)showTranscript.getValue();
					// The transcript content is passed to ko2.D along with the current expanded
					// flag. ScreenContentLambda2 mode 3 receives the attachment, callbacks and
					// theme.
					ko2.D(expanded, null, null, null, null, i80.P(-1897361640, new ScreenContentLambda2(attachment, callbacks, theme, 3), composer), composer, 1572870, 30);
					composer.p(false);
				}
			}
			// Closes the attachment group, then the outer column opened at the start.
			composer.p(false);
			composer.p(true);
		}else {
			composer.Q();
		}
		return nj3.a;
	}
}
