/*
 * Packs six arguments and a kind code. When h is called with a composer object and an integer flag
 * value, it casts the arguments to the types that kind expects and calls one rendering routine.
 * Kind 0 chooses between the main screen, the launch screen and a fallback. Kind 1 fills the notes
 * widget, kind 2 fills the action widget, and any other kind goes to t7.O. Every branch returns
 * the shared mr3.a value, so callers get nothing back beyond the side effects.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;

import app.dori.MainActivity;
import app.dori.R;

import java.util.ArrayList;
import java.util.List;

public final class InvocationHolder implements fy0 {
   /**
    * Selects the branch in h; every value other than 0, 1 and 2 takes the default branch.
    */
   public final int kind;
   /**
    * Generic argument slots whose meaning depends on kind; in kind 0 first is the modifier and
    * second the MainActivity, while in kind 1 first is the NotesWidget.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;

   public InvocationHolder(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   @Override
   public final Object h(Object composer, Object changed) {
      mr3 unit = mr3.a;
      switch (kind) {
         case 0: {
            lm1 modifier = (lm1) first;
            MainActivity activity = (MainActivity) second;
            mb3 launchState = (mb3) third;
            mb3 pendingAction = (mb3) fourth;
            mb3 pendingReminder = (mb3) fifth;
            mb3 pendingMessage = (mb3) sixth;
            zy0 zy = (zy0) composer;
            int flags = (Integer) changed;
            // The body runs only when zy.R returns true for these two values, and zy.U is called
            // otherwise; flags 2 gives (0, false) because 2 & 3 equals 2, and flags 3 gives (1,
            // true).
            if (zy.R(flags & 1, (flags & 3) != 2)) {
               LaunchState state = (LaunchState) launchState.getValue();
               // There are three outcomes: a ready state shows MainScreen, a non-null unready
               // state shows LaunchScreen, and a null state shows the cm.a fallback. Each outcome
               // is bracketed by zy.a0 with its own key and by zy.p(false).
               if (state != null && state.ready) {
                  zy.a0(-1745404154);
                  boolean recordChanged = zy.h(activity);
                  Object record = zy.O();
                  dg empty = c20.a;
                  // A new reference to MainActivity.record is built and handed to zy.l0 only when
                  // zy.h(activity) returns true or zy.O returned the c20.a marker; otherwise the
                  // object from zy.O is reused. The four callbacks that follow use the same read,
                  // compare and store steps.
                  if (recordChanged || record == empty) {
                     record = new BoundFunctionReference(1, activity, MainActivity.class, "record",
                           "record(Lapp/dori/voice/CaptureRequest;)V", 0, 0, 4);
                     zy.l0(record);
                  }
                  by0 onRecord = (by0) (qy0) record;
                  boolean microphoneChanged = zy.h(activity);
                  Object requestMicrophone = zy.O();
                  if (microphoneChanged || requestMicrophone == empty) {
                     requestMicrophone = new NoArgFunctionReference(0, activity, MainActivity.class, "requestMicrophone",
                           "requestMicrophone()V", 0, 0, 5);
                     zy.l0(requestMicrophone);
                  }
                  qx0 onRequestMicrophone = (qx0) (qy0) requestMicrophone;
                  // update is db1.v applied to the pending action string and "app.dori.UPDATE",
                  // and it reaches MainScreen next to onUpdateAction.
                  boolean update = db1.v((String) pendingAction.getValue(), "app.dori.UPDATE");
                  boolean updateChanged = zy.h(activity);
                  Object updateAction = zy.O();
                  if (updateChanged || updateAction == empty) {
                     // ActivityAction kinds 5, 6 and 7 back the update, reminder and message
                     // actions respectively, and all three are bound to the same activity.
                     updateAction = new ActivityAction(activity, 5);
                     zy.l0(updateAction);
                  }
                  qx0 onUpdateAction = (qx0) updateAction;
                  ReminderLink reminder = (ReminderLink) pendingReminder.getValue();
                  boolean reminderChanged = zy.h(activity);
                  Object reminderAction = zy.O();
                  if (reminderChanged || reminderAction == empty) {
                     reminderAction = new ActivityAction(activity, 6);
                     zy.l0(reminderAction);
                  }
                  qx0 onReminderAction = (qx0) reminderAction;
                  String message = (String) pendingMessage.getValue();
                  boolean messageChanged = zy.h(activity);
                  Object messageAction = zy.O();
                  if (messageChanged || messageAction == empty) {
                     messageAction = new ActivityAction(activity, 7);
                     zy.l0(messageAction);
                  }
                  MainScreenKt.MainScreen(modifier, onRecord, onRequestMicrophone, update, onUpdateAction, reminder,
                        onReminderAction, message, (qx0) messageAction, zy, 0);
                  zy.p(false);
               } else if (state != null) {
                  zy.a0(-1745388183);
                  // The unready state is passed on unchanged, together with false and two null
                  // arguments.
                  LaunchScreenKt.LaunchScreen(modifier, state, false, null, null, zy, 0, 28);
                  zy.p(false);
               } else {
                  zy.a0(-1745383476);
                  cm.a(pl.p(h83.c, yg0.a(zy).b, kc0.j), zy, 0);
                  zy.p(false);
               }
            } else {
               zy.U();
            }
            return unit;
         }
         case 1: {
            NotesWidget widget = (NotesWidget) first;
            Resources resources = (Resources) second;
            ArrayList notes = (ArrayList) third;
            Intent openIntent = (Intent) fourth;
            Intent newNoteIntent = (Intent) fifth;
            Intent recordIntent = (Intent) sixth;
            zy0 zy = (zy0) composer;
            int flags = (Integer) changed;
            if (zy.R(flags & 1, (flags & 3) != 2)) {
               // Smaller widgets show fewer notes
               int count = nh0.a(qh0.a(((qh0) zy.j(w20.a)).a), qh0.a(NotesWidget.LARGE_SIZE)) < 0 ? 3 : 6;
               String title = resources.getString(R.string.notes);
               // Only the list that xw.E1 returns for notes and count reaches Content; the four
               // strings are read from resources again on every pass.
               List shown = xw.E1(notes, count);
               String emptyText = resources.getString(R.string.widget_notes_empty);
               String newNoteText = resources.getString(R.string.widget_new_note);
               String recordText = resources.getString(R.string.record_command);
               widget.Content(title, shown, emptyText, newNoteText, recordText, openIntent, newNoteIntent, recordIntent, zy, 134217728);
            } else {
               zy.U();
            }
            return unit;
         }
         case 2: {
            ActionWidget widget = (ActionWidget) first;
            String firstText = (String) second;
            String secondText = (String) third;
            String thirdText = (String) fourth;
            Intent firstIntent = (Intent) fifth;
            Intent secondIntent = (Intent) sixth;
            zy0 zy = (zy0) composer;
            // Unlike kinds 0 and 1, this branch has no zy.R check and always calls Content, with
            // uz0.d0(262145) as the last argument.
            widget.Content(firstText, secondText, thirdText, firstIntent, secondIntent, zy, uz0.d0(262145));
            return unit;
         }
         default: {
            lm3 model = (lm3) first;
            t92 params = (t92) second;
            qx0 firstAction = (qx0) third;
            tu1 settings = (tu1) fourth;
            by0 callback = (by0) fifth;
            qx0 secondAction = (qx0) sixth;
            zy0 zy = (zy0) composer;
            // The six slots go to t7.O in their stored order, with uz0.d0(1) as the final
            // argument.
            t7.O(model, params, firstAction, settings, callback, secondAction, zy, uz0.d0(1));
            return unit;
         }
      }
   }

   public InvocationHolder(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int ignored, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }
}
