/*
 * Gathers several unrelated helpers around one type tagged by kind. The reminder path runs from
 * canShowReminders into createReminderChannel, which builds the reminders_v2 channel with the
 * sound from reminderSoundUri; enqueueReconcile separately queues a ReconcileWorker run under a
 * unique name. fingerprint hashes the key-sorted text from canonicalJson. packFields and
 * unpackField share one 15-bit layout, and rememberViewInsets reuses the per-View object from
 * insetsFor, whose map every caller shares. unregister edits the shared ActiveHelpers.state by
 * compare-and-set, and instances use kind only in commands and toString.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.view.View;

import androidx.glance.appwidget.UnmanagedSessionReceiver;

import app.dori.R;
import app.dori.reminders.ReconcileWorker;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.WeakHashMap;

public class ReminderHelper implements FlowKind, TimedSpec, VectorizedSpec {
   public static ReminderHelper instance;
   public final int kind;

   public ReminderHelper(SharingConfig config) {
      this.kind = 18;
   }

    /**
     * Combines the app's package name with a fixed numeric resource id, so the sound is resolved
     * inside this app's own package.
     */
    public static Uri reminderSoundUri(Context context) {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131623941");
        return uri;
    }

    /**
     * Needs notifications enabled for the app, plus a channel with importance 3
     * (IMPORTANCE_DEFAULT) or higher and a sound. createReminderChannel hands back an existing
     * channel as the system now holds it, so a lowered importance or a removed sound makes this
     * false. Calling this also creates the channel when it is missing.
     */
    public static boolean canShowReminders(Context context) {
        if (new NotificationsCompat(context).manager.areNotificationsEnabled()) {
            NotificationChannel channel = createReminderChannel(context);
            if (channel.getImportance() >= 3 && channel.getSound() != null) {
                return true;
            }
        }
        return false;
    }

    public static NotificationChannel createReminderChannel(Context context) {
        NotificationManager nm = (NotificationManager)context.getSystemService(NotificationManager.class);
        nm.deleteNotificationChannel("reminders");
        NotificationChannel existing = nm.getNotificationChannel("reminders_v2");
        // The settings below apply only when the channel is first created; an existing channel
        // keeps whatever values it has now.
        if (existing != null) {
            return existing;
        } else {
            Uri sound = reminderSoundUri(context);
            AudioAttributes attrs = (new AudioAttributes.Builder())
               .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
               .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
               .build();
            NotificationChannel channel = new NotificationChannel(
               "reminders_v2", context.getString(R.string.reminders_channel), NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription(context.getString(R.string.reminders_channel_description));
            channel.setSound(sound, attrs);
            channel.enableVibration(true);
            channel.setVibrationPattern(EventRepository.vibrationPattern);
            channel.enableLights(true);
            channel.setLockscreenVisibility(1);
            channel.setShowBadge(true);
            nm.createNotificationChannel(channel);
            // Returns the system's copy when it can be read back, and otherwise the object just
            // built.
            NotificationChannel created = nm.getNotificationChannel("reminders_v2");
            if (created == null) {
               return channel;
            }
            return created;
         }
    }

   /**
    * Kind 8 gives a CommandFlow of 4 around ShareCommand.START; every other kind, including 18,
    * gets a CommandFlow of 6 wrapping a new SubscriptionLambda over counts.
    */
   @Override
   public FlowType commands(CountState counts) {
      switch (this.kind) {
         case 8:
            return new CommandFlow(4, ShareCommand.START);
         default:
            {
               SubscriptionLambda block = new SubscriptionLambda(counts, null, 24);
               return new CommandFlow(6, block);
            }
      }
   }

   @Override
   public int getBufferSize() {
      return 0;
   }

    /**
     * Full and regular runs use separate unique names, so APPEND_OR_REPLACE only relates a request
     * to earlier ones of the same kind; the flag travels in the input under the key full.
     */
    public static TaggedHolder enqueueReconcile(Context context, boolean full) {
        WorkScheduler workScheduler = WorkScheduler.getInstance(context);
        String name = full ? "dori-reminders-full" : "dori-reminders";
        RequestBuilder builder = new OneTimeRequestBuilder(ReconcileWorker.class, 0);
        KeyValue[] inputs = new KeyValue[1];
        Boolean fullValue = full;
        inputs[0] = new KeyValue("full", fullValue);
        InputBuilder inputBuilder = new InputBuilder(0);
        KeyValue input = inputs[0];
        String key = (String) input.first;
        inputBuilder.put(input.second, key);
        InputData data = inputBuilder.build();
        builder.workSpec.input = data;
        OneTimeRequest request = (OneTimeRequest) builder.build();
        return workScheduler.enqueueUniqueWork(name, UniqueWorkPolicy.APPEND_OR_REPLACE, request);
    }

   @Override
   public AnimVector velocityAt(long time, AnimVector start, AnimVector end, AnimVector velocity) {
      return velocity;
   }

   @Override
   public int getInitialCount() {
      return 0;
   }

   /**
    * Jumps rather than interpolates: time -1 gives start, while 0 and every later time give end.
    */
   @Override
   public AnimVector valueAt(long time, AnimVector start, AnimVector end, AnimVector velocity) {
      if (time < 0L) {
         return start;
      }
      return end;
   }

   public boolean acceptsSequence(CharSequence sequence) {
      return false;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 8:
            return "SharingStarted.Eagerly";
         case 9:
            return "SharingStarted.Lazily";
         case 11:
            return "ReusedSlotId";
         default:
            return super.toString();
      }
   }

   public ReminderHelper(int kind) {
      this.kind = kind;
   }

    /**
     * Locale.ROOT keeps matching independent of the device language, so "M4A" gives audio/mp4. ogg
     * and opus break out to the shared audio/ogg return, anything unlisted gets
     * application/octet-stream, and a null extension throws NullPointerException.
     */
    public static final String audioMimeType(String extension) {
        String lower = extension.toLowerCase(Locale.ROOT);
        switch (lower) {
            case "m4a":
                return "audio/mp4";
            case "mp4":
                return "audio/mp4";
            case "ogg":
                break;
            case "wav":
                return "audio/wav";
            case "opus":
                break;
            default:
                return "application/octet-stream";
        }
        return "audio/ogg";
    }

    // Unlinks the helper from the shared ordered set, retrying until the state swap succeeds.
    public static final void unregister(ReminderHelper helper) {
        AtomicValue stateRef = ActiveHelpers.state;
        AtomicValue current;
        LinkedSetState value;
        LinkedSetState updated;
        do {
            current = ActiveHelpers.state;
            value = (LinkedSetState) current.getValue();
            LinkMap links = value.links;
            Links entry = (Links) links.get(helper);
            // When the helper is absent, updated is value itself, which ends the loop without any
            // compareAndSet.
            if (entry == null) {
                updated = value;
            } else {
                Object previous = entry.previous;
                Object next = entry.next;
                TrieNode root = links.root;
                // Entries are found by hash code, with 0 for null. An unchanged root means nothing
                // was removed, and an emptied trie becomes LinkMap.EMPTY.
                TrieNode newRoot = root.remove(helper != null ? helper.hashCode() : 0, 0, helper);
                if (root != newRoot) {
                    if (newRoot == null) {
                        links = LinkMap.EMPTY;
                    } else {
                        links = new LinkMap(newRoot, links.size - 1);
                    }
                }
                Sentinel end = Sentinel.END;
                // Relinking works on the map without the helper: previous now points forward to
                // next and next back to previous, with Sentinel.END marking either end.
                if (previous != end) {
                    Links previousLinks = (Links) links.get(previous);
                    links = links.put(previous, new Links(previousLinks.previous, next));
                }
                if (next != end) {
                    Links nextLinks = (Links) links.get(next);
                    links = links.put(next, new Links(previous, nextLinks.next));
                }
                // previous is reused as the new last element. Removing B from A, B, C keeps first
                // A and last C; removing C leaves next at END, so B becomes last; removing A makes
                // B first.
                Object first = previous != end ? value.first : next;
                if (next != end) {
                    previous = value.last;
                }
                updated = new LinkedSetState(first, previous, links);
            }
        } while (value != updated && !current.compareAndSet(value, updated));
    }

    public static final TypeInsets systemInsets(String name, int type) {
        WeakHashMap views = ViewInsets.byView;
        return new TypeInsets(name, type);
    }

    // Reads one 15-bit field from a value built by packFields.
    public static final int unpackField(int slot, long packed) {
        int unspecified = PackedQuad.UNSPECIFIED;
        // The shift is 15 per slot, so slot 3 reads bits 45 to 59, and the mask also drops the
        // sign bits copied from the set top bit. For packFields(1, 2, 3, 4), slot 1 gives 2.
        return (int) (packed >> slot * 15) & 0x7fff;
    }

    public static final FixedInsets valueInsets(String name, int type) {
        WeakHashMap views = ViewInsets.byView;
        return new FixedInsets(new InsetValues(0, 0, 0, 0), name);
    }

    // Object keys are sorted so equal content always yields the same text.
    public static String canonicalJson(JsonNode node) {
        if (node instanceof JsonObjectNode) {
            return CollectionUtils.joinToString(CollectionUtils.sortedWith((Iterable) ((JsonObjectNode) node).content.entrySet(), new KeyComparator(19)), ",", "{", "}", new ValueFormatter(11), 24);
        }
        if (node instanceof JsonArrayNode) {
            return CollectionUtils.joinToString((Iterable) node, ",", "[", "]", new ValueFormatter(12), 24);
        }
        if (node instanceof JsonValueNode) {
            return ((JsonValueNode) node).toString();
        }
        // Any other node type goes to Failures.unexpectedType; null comes back only if that call
        // returns.
        Failures.unexpectedType();
        return null;
    }

    /**
     * Hashes the version, a colon and canonicalJson's text with SHA-256, so key order in the
     * object leaves the result unchanged. Version 7 yields "7:" plus the text, and no version
     * leaves the bare colon. The 32 digest bytes are joined without separators through
     * ValueFormatter(10).
     */
    public static String fingerprint(JsonObjectNode object, Long version) {
        try {
            String json = canonicalJson(object);
            String prefix;
            if (version != null) {
                prefix = String.valueOf(version.longValue());
            } else {
                prefix = null;
            }
            String input = StringUtils.concat(prefix == null ? "" : prefix, ":", json);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = input.getBytes(TextCharsets.DEFAULT);
            byte[] hash = digest.digest(bytes);
            return ArrayUtils.joinToString(hash, "", new ValueFormatter(10), 30);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps one InsetsEffect per call site. It is rebuilt when the insets or the current View
     * change, or when nothing is remembered yet, and runs as a disposable effect keyed on insets.
     * The plain | makes both changed calls run every time.
     */
    public static ViewInsets rememberViewInsets(UiComposer composer) {
        View view = (View) composer.consume(LocalValues.VIEW);
        ViewInsets insets = insetsFor(view);
        boolean changed = composer.changed(insets) | composer.changed(view);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Slots.EMPTY) {
            remembered = new InsetsEffect(20, insets, view);
            composer.updateRememberedValue(remembered);
        }
        Effects.disposableEffect(insets, (EffectBlock) remembered, composer);
        return insets;
    }

    /**
     * Returns one shared ViewInsets per view, created on first request. Locking the map around the
     * lookup and the insert stops two threads from making two instances for one view, and the map
     * holds views weakly as keys.
     */
    public static ViewInsets insetsFor(View view) {
        WeakHashMap views = ViewInsets.byView;
        ViewInsets insets;
        synchronized (views) {
            Object existing = views.get(view);
            if (existing == null) {
                existing = new ViewInsets(view);
                views.put(view, existing);
            }
            insets = (ViewInsets) existing;
        }
        return insets;
    }

    /**
     * Throws ClassCastException when b has a non-null entry for id, making the check while holding
     * the lock on a.
     */
    public static void checkNoSession(int id) {
        synchronized (UnmanagedSessionReceiver.a) {
            if (UnmanagedSessionReceiver.b.get(id) != null) {
                throw new ClassCastException();
            }
        }
    }

    // Packs four 15-bit fields into one long; the top bit marks the value as set.
    public static long packFields(int first, int second, int third, int fourth) {
        // Masking wraps each argument to 15 bits, so 32768 becomes 0 and -1 becomes 32767. Fields
        // sit at bits 0, 15, 30 and 45, bits 60 to 62 stay clear, and the top bit makes every
        // result negative.
        return (long) (second & 0x7fff) << 15 | first & 0x7fff | (long) (third & 0x7fff) << 30 | (long) (fourth & 0x7fff) << 45
                | 0x8000000000000000L;
    }

    /**
     * Erasure makes the cast unchecked, so any Throwable, checked or not, escapes undeclared;
     * callers write throw sneakyThrow(...) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
