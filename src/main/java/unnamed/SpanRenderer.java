/*
 * Builds a span layout from a StateSource when constructed, then emits one composition group per
 * span while composing. Empty spans get an empty replace group. Other spans get a SpanBox drawn
 * with remembered state, semantics, an error handler and a task, plus a decoration effect when the
 * span's style has any brush. renderSpans passes the style flags and brushes to renderDecorations
 * as keys, so the decoration action is rebuilt only when one of them changes. Both methods
 * register restart blocks. Remembered slots are positional, so the order of rememberedValue reads
 * must stay the same on every pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Composable renderer that draws the styled decorations of the spans in a text layout.
 */
public final class SpanRenderer {
	public final ValueWrapper state = ComposeStateFactory.createState(null);

	public final SnapshotList cache;

	public StateSource layout;

	/**
	 * Rewrites the builder's entries before building. Each entry's key, taken with
	 * Integer.MIN_VALUE, selects a group from grouper, and every record in that group is copied
	 * into a new SpanEntry with the same start, end, value and tag. Copies collect in a separate
	 * list and are swapped in afterwards, because appending to origList while indexing it would
	 * change its size during the loop.
	 */
	public SpanRenderer(StateSource layout) {
		IndexKeySelector grouper = new IndexKeySelector(25);
		// Throws NullPointerException for a null layout before any builder is created.
		layout.getClass();
		SpanLayoutBuilder builder = new SpanLayoutBuilder(layout);

		ArrayList origList = builder.entries;
		ArrayList grouped = new ArrayList(origList.size());

		for (int i = 0; i < origList.size(); ++i) {
			Object key = ((SpanEntry) origList.get(i)).keyFor(Integer.MIN_VALUE);

			List group = (List) grouper.lookup(key);

			ArrayList transformed = new ArrayList(group.size());
			for (int j = 0; j < group.size(); ++j) {
				SpanRecord record = (SpanRecord) group.get(j);

				SpanEntry copy = new SpanEntry(record.start, record.end, record.value, record.tag);
				transformed.add(copy);
			}

			ListAppend.appendAll(transformed, grouped);
		}

		origList.clear();
		origList.addAll(grouped);

		this.layout = builder.build();
		this.cache = new SnapshotList();
	}

	/**
	 * Cuts the span at the end of the last line, or returns null when it starts past that end.
	 */
	public static SpanRecord clipToBounds(SpanRecord section, LayoutBounds layout) {
		LineMetrics contentLayout = layout.metrics;

		int lastLine = contentLayout.lineCount - 1;
		// Example: with three lines whose last ends at offset 40, a span 35..50 comes back ending
		// at 40, a span 10..20 keeps its end, and a span starting at 40 or later gives null.
		int dropStart = contentLayout.getLineEnd(lastLine, false);
		int start = section.start;
		if (start < dropStart) {
			int end = section.end;
			return SpanRecord.copyWith(section, null, Math.min(end, dropStart), 11);
		}

		return null;
	}

	public final void renderSpans(int param, Composer composer) {
		composer.startGroup(1154651354);
		// Bit 4 marks this instance as changed and bit 2 as unchanged, and param adds the caller's
		// bits. The body may be skipped only when the low two bits equal 2.
		int invalSkip = (composer.changedInstance(this) ? 4 : 2) | param;
		if (!composer.shouldExecute(invalSkip & 1, (invalSkip & 3) != 2)) {
			composer.skipToGroupEnd();
		} else {
			LocalConfig localConfig = (LocalConfig) composer.consume(LocalsHolder.localConfig);
			StateSource source = this.layout;
			List spans = source.getSpans(source.text.length());

			for (int i = 0; i < spans.size(); ++i) {
				SpanRecord section = (SpanRecord) spans.get(i);

				int start = section.start;
				Object value = section.value;

				// Empty spans still open and close a replace group, so each span keeps the same
				// group position whether or not it is drawn.
				if (start == section.end) {
					composer.startReplaceGroup(728345598);
					composer.endGroup(false);
				} else {
					composer.startReplaceGroup(725478935);
					// Created once per span slot and reused on later passes. The same StateHolder
					// feeds the modifier chain and the StyleHolder below.
					Object stateValue = composer.rememberedValue();

					TaggedHelper empty = ComposerDefaults.EMPTY;
					if (stateValue == empty) {
						stateValue = new StateHolder();
						composer.updateRememberedValue(stateValue);
					}

					StateHolder state = (StateHolder) stateValue;

					ParameterizedAction clearLambda = new ParameterizedAction(11, this, section);
					Modifier2 modifier = Releaser.withAction(ComposeUtils.DEFAULT, clearLambda);

					Object semanticsValue = composer.rememberedValue();
					if (semanticsValue == empty) {
						semanticsValue = new IndexKeySelector(26);
						composer.updateRememberedValue(semanticsValue);
					}

					modifier = FlowHelpers.semantics(modifier, false, (Function1) semanticsValue);
					modifier = modifier.then(new ExceptionHandler(new RetryLambda(this, section)));
					modifier = FlowStateKt.trackState(modifier, state);
					modifier = ModifierOptions.apply(modifier, OptionValues.defaultOption);

					// The task is rebuilt when this renderer, the span or the consumed LocalConfig
					// changes, so it does not keep values from an earlier pass.
					boolean taskInput =
							composer.changedInstance(this) | composer.changed(section) | composer.changedInstance(localConfig);
					Object taskValue = composer.rememberedValue();
					if (taskInput || taskValue == empty) {
						taskValue = new SwitchTask(this, section, localConfig);
						composer.updateRememberedValue(taskValue);
					}

					SpanBox.draw(SuppressedUtils.decorate(modifier, state, (Action2) taskValue), composer, 0);
					SpanSource backdrop = (SpanSource) value;

					SpanStyle spanStyle = backdrop.style();
					// A missing style, or a style with none of the four brushes, draws no
					// decoration but still keeps a replace group so slot positions stay stable.
					if (spanStyle == null
							|| (spanStyle.brush == null
							&& spanStyle.outline == null
							&& spanStyle.shadow == null
							&& spanStyle.decoration == null)) {
						composer.startReplaceGroup(728331710);
						composer.endGroup(false);
					} else {
						composer.startReplaceGroup(726303039);

						Object holderValue = composer.rememberedValue();
						if (holderValue == empty) {
							holderValue = new StyleHolder(state);
							composer.updateRememberedValue(holderValue);
						}
						StyleHolder styleHolder = (StyleHolder) holderValue;

						Object effectValue = composer.rememberedValue();
						if (effectValue == empty) {
							effectValue = new StyleLambda(styleHolder, null, 21);
							composer.updateRememberedValue(effectValue);
						}

						// Keyed on Unit.INSTANCE, so the effect starts once when the slot enters
						// composition and later passes do not restart it.
						EffectUtils.launchEffect((Function2) effectValue, composer, Unit.INSTANCE);

						// Bits 2, 1 and 4 of the holder's flags are boxed so they can serve as
						// effect keys beside the four brushes.
						Boolean strikethrough = (styleHolder.flags.bits() & 2) != 0;
						Boolean isBold = (styleHolder.flags.bits() & 1) != 0;
						Boolean hasShadowDelta = (styleHolder.flags.bits() & 4) != 0;

						SpanStyle brushStyle = backdrop.style();
						Brush brush = brushStyle != null ? brushStyle.brush : null;
						SpanStyle outlineStyle = backdrop.style();
						Brush outline = outlineStyle != null ? outlineStyle.outline : null;
						SpanStyle shadowStyle = backdrop.style();
						Brush shadow = shadowStyle != null ? shadowStyle.shadow : null;
						SpanStyle decorationStyle = backdrop.style();
						Brush decoration = decorationStyle != null ? decorationStyle.decoration : null;

						Object[] effectKeys = new Object[]{
								strikethrough,
								isBold,
								hasShadowDelta,
								brush,
								outline,
								shadow,
								decoration
						};

						boolean actionInput = composer.changedInstance(this) | composer.changed(section);
						Object actionValue = composer.rememberedValue();
						if (actionInput || actionValue == empty) {
							actionValue = new ParameterizedAction(this, section, styleHolder);
							composer.updateRememberedValue(actionValue);
						}

						// Shifting by six and masking with 896 moves the this-changed bits into
						// the 384 field that renderDecorations reads. An invalSkip of 4 becomes
						// 256, and 2 becomes 128.
						this.renderDecorations(effectKeys, (Function1) actionValue, composer, (invalSkip << 6) & 896);
						composer.endGroup(false);
					}
					composer.endGroup(false);
				}
			}
		}

		RequestHandler scope = composer.endRestartGroup();
		if (scope != null) {
			// Lets the runtime restart just this call with the original param.
			scope.listener = new RecomposeBlock(param, 8, this);
		}
	}

	/**
	 * Runs the decoration effect again whenever the effect or one of the keys changes.
	 */
	public final void renderDecorations(Object[] keys, Function1 effect, Composer composer, int param) {
		composer.startGroup(-2083052099);
		int invalI = param;

		// Bits 16 and 32 record whether effect is unchanged or changed, and they are computed only
		// when the caller left both clear. Bits 128 and 256 work the same way for this.
		if ((param & 48) == 0) {
			invalI = param | (composer.changedInstance(effect) ? 32 : 16);
		}
		if ((param & 384) == 0) {
			invalI = invalI | (composer.changedInstance(this) ? 256 : 128);
		}

		composer.recordValue(keys.length, -358306546, null, 0);
		// Any changed key, or a changed key count, sets bit 4. If none of bits 2 to 8 are set, the
		// next step marks the keys unchanged with bit 2.
		invalI = invalI | (composer.changed(keys.length) ? 4 : 0);

		for (Object key : keys) {
			boolean changed = composer.changedInstance(key);
			invalI = invalI | (changed ? 4 : 0);
		}
		composer.endGroup(false);

		if ((invalI & 14) == 0) {
			invalI = invalI | 2;
		}
		// Mask 147 covers the key, effect and this fields plus bit 1. With unchanged keys (2), the
		// same effect (16) and the same renderer (128) the value is 146, so the body may be
		// skipped.
		if (!composer.shouldExecute(invalI & 1, (invalI & 147) != 146)) {
			composer.skipToGroupEnd();
		} else {
			// The effect comes first, followed by every decoration key, so a new action or any
			// changed key restarts the effect.
			ArrayList spreadKeys = new ArrayList(2);
			spreadKeys.add(effect);
			if (keys.length > 0) {
				spreadKeys.ensureCapacity(spreadKeys.size() + keys.length);
				Collections.addAll(spreadKeys, keys);
			}

			Object[] effectKeys = spreadKeys.toArray(new Object[spreadKeys.size()]);

			// (invalI & 112) == 32 holds only when the effect field reads as changed, and in that
			// case the ItemLambda is rebuilt.
			boolean effectChanged = composer.changedInstance(this) | ((invalI & 112) == 32);
			Object value = composer.rememberedValue();
			if (effectChanged || value == ComposerDefaults.EMPTY) {
				value = new ItemLambda(this, effect, 1);
				composer.updateRememberedValue(value);
			}
			Function1 effectLambda = (Function1) value;

			EffectUtils.rememberEffectArray(effectKeys, effectLambda, composer);
		}

		RequestHandler clipScope = composer.endRestartGroup();
		if (clipScope != null) {
			// The restart block captures the same keys, effect and param, so a recomposition
			// repeats this call unchanged.
			clipScope.listener = new BlockLambda(this, keys, effect, param, 21);
		}
	}
}
