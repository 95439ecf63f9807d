package app.dori;

public final class R {
  private R() {}

  public static final class color {
    public static int launcher_background = 0x7f04002c;

    private color() {}
  }

  public static final class drawable {
    public static int ic_dori = 0x7f060025;
    public static int ic_stop_recording = 0x7f060026;

    private drawable() {}
  }

  public static final class layout {
    public static int widget_initial = 0x7f0a0492;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0b0000;

    private mipmap() {}
  }

  public static final class raw {
    public static int dori_development_ca = 0x7f0c0000;

    private raw() {}
  }

  public static final class string {
    public static int add_birthday = 0x7f0d0000;
    public static int add_event = 0x7f0d0001;
    public static int add_new = 0x7f0d0002;
    public static int alarm_settings = 0x7f0d0003;
    public static int all_day = 0x7f0d0004;
    public static int all_folders = 0x7f0d0005;
    public static int app_name = 0x7f0d0009;
    public static int app_updates = 0x7f0d000a;
    public static int apply_changes = 0x7f0d000b;
    public static int audio_memo = 0x7f0d000c;
    public static int audio_unavailable = 0x7f0d000d;
    public static int auto_download_updates = 0x7f0d000e;
    public static int backup = 0x7f0d000f;
    public static int backup_busy = 0x7f0d0010;
    public static int backup_failed = 0x7f0d0011;
    public static int backup_passphrase = 0x7f0d0012;
    public static int backup_success = 0x7f0d0013;
    public static int birthday = 0x7f0d0014;
    public static int birthdays = 0x7f0d0015;
    public static int calendar = 0x7f0d0016;
    public static int cancel = 0x7f0d001e;
    public static int cancelled = 0x7f0d001f;
    public static int capture_mode = 0x7f0d0020;
    public static int changed_elsewhere = 0x7f0d0021;
    public static int check_updates = 0x7f0d0022;
    public static int checking_updates = 0x7f0d0023;
    public static int checklist = 0x7f0d0024;
    public static int choose_birthday = 0x7f0d0025;
    public static int clear_note_date = 0x7f0d0026;
    public static int command = 0x7f0d0029;
    public static int command_completed = 0x7f0d002a;
    public static int command_connection_help = 0x7f0d002b;
    public static int command_entry_hint = 0x7f0d002c;
    public static int command_example = 0x7f0d002d;
    public static int command_needs_attention = 0x7f0d002e;
    public static int command_needs_setup = 0x7f0d002f;
    public static int command_no_audio = 0x7f0d0030;
    public static int command_processing = 0x7f0d0031;
    public static int command_queued = 0x7f0d0032;
    public static int command_retry_help = 0x7f0d0033;
    public static int command_uploading = 0x7f0d0034;
    public static int command_waiting_connection = 0x7f0d0035;
    public static int completed = 0x7f0d0036;
    public static int connect = 0x7f0d0037;
    public static int connect_processing = 0x7f0d0038;
    public static int connected = 0x7f0d0039;
    public static int connection_failed = 0x7f0d003a;
    public static int date_format = 0x7f0d003b;
    public static int delete_event = 0x7f0d003e;
    public static int done = 0x7f0d003f;
    public static int download_update = 0x7f0d0040;
    public static int downloading_update = 0x7f0d0041;
    public static int edit_command = 0x7f0d0043;
    public static int event = 0x7f0d0044;
    public static int export_backup = 0x7f0d004e;
    public static int folder = 0x7f0d004f;
    public static int format_bold = 0x7f0d0050;
    public static int format_italic = 0x7f0d0051;
    public static int insert_audio = 0x7f0d0057;
    public static int install_update = 0x7f0d0058;
    public static int installed_version = 0x7f0d0059;
    public static int instruction = 0x7f0d005a;
    public static int interpret = 0x7f0d005b;
    public static int invalid_date = 0x7f0d005d;
    public static int invalid_event = 0x7f0d005e;
    public static int leap_policy = 0x7f0d005f;
    public static int link_note_date = 0x7f0d0060;
    public static int linked_date = 0x7f0d0061;
    public static int listen_recording = 0x7f0d0062;
    public static int local_first_explanation = 0x7f0d0063;
    public static int memo_interrupted = 0x7f0d00a6;
    public static int microphone_actual_route = 0x7f0d00a7;
    public static int microphone_automatic_input = 0x7f0d00a8;
    public static int microphone_camera = 0x7f0d00a9;
    public static int microphone_default = 0x7f0d00aa;
    public static int microphone_explanation = 0x7f0d00ab;
    public static int microphone_missing_input = 0x7f0d00ac;
    public static int microphone_permission = 0x7f0d00ad;
    public static int microphone_quiet = 0x7f0d00ae;
    public static int microphone_route_rejected = 0x7f0d00af;
    public static int microphone_settings = 0x7f0d00b0;
    public static int microphone_speaker = 0x7f0d00b1;
    public static int microphone_test = 0x7f0d00b2;
    public static int mixed_speech = 0x7f0d00b3;
    public static int move_to_trash = 0x7f0d00b4;
    public static int name = 0x7f0d00b5;
    public static int needs_answer = 0x7f0d00b7;
    public static int needs_review = 0x7f0d00b8;
    public static int new_folder = 0x7f0d00b9;
    public static int new_note = 0x7f0d00ba;
    public static int new_paragraph = 0x7f0d00bb;
    public static int next_month = 0x7f0d00bc;
    public static int no_events = 0x7f0d00bd;
    public static int no_notes = 0x7f0d00be;
    public static int note_body = 0x7f0d00c0;
    public static int note_options = 0x7f0d00c1;
    public static int notes = 0x7f0d00c2;
    public static int notes_empty_hint = 0x7f0d00c3;
    public static int notification_settings = 0x7f0d00c4;
    public static int notifications_disabled = 0x7f0d00c5;
    public static int pairing_code = 0x7f0d00c6;
    public static int pause_audio = 0x7f0d00c7;
    public static int person_name = 0x7f0d00c9;
    public static int pinned = 0x7f0d00ca;
    public static int play_audio = 0x7f0d00cb;
    public static int play_pause = 0x7f0d00cc;
    public static int previous_month = 0x7f0d00cd;
    public static int process = 0x7f0d00ce;
    public static int processing_connected = 0x7f0d00cf;
    public static int processing_consent = 0x7f0d00d0;
    public static int processing_not_connected = 0x7f0d00d1;
    public static int processing_paused = 0x7f0d00d2;
    public static int record = 0x7f0d00d5;
    public static int record_command = 0x7f0d00d6;
    public static int recording = 0x7f0d00d7;
    public static int recording_already_running = 0x7f0d00d8;
    public static int recording_failed = 0x7f0d00da;
    public static int recording_time = 0x7f0d00db;
    public static int recurrence = 0x7f0d00dd;
    public static int reminder = 0x7f0d00de;
    public static int reminders_approximate = 0x7f0d00df;
    public static int reminders_exact = 0x7f0d00e1;
    public static int remove_audio = 0x7f0d00e2;
    public static int remove_audio_question = 0x7f0d00e3;
    public static int repeat_daily = 0x7f0d00e4;
    public static int repeat_event = 0x7f0d00e5;
    public static int repeat_monthly = 0x7f0d00e6;
    public static int repeat_never = 0x7f0d00e7;
    public static int repeat_weekly = 0x7f0d00e8;
    public static int repeat_yearly = 0x7f0d00e9;
    public static int rerun_transcript = 0x7f0d00ea;
    public static int restart = 0x7f0d00eb;
    public static int restore = 0x7f0d00ec;
    public static int restore_backup = 0x7f0d00ed;
    public static int restore_success = 0x7f0d00ee;
    public static int retry_processing = 0x7f0d00ef;
    public static int review = 0x7f0d00f0;
    public static int russian_speech = 0x7f0d00f1;
    public static int save = 0x7f0d00f2;
    public static int saved_locally = 0x7f0d00f3;
    public static int search = 0x7f0d00f4;
    public static int server_url = 0x7f0d00f6;
    public static int settings = 0x7f0d00f7;
    public static int speech_language = 0x7f0d00f9;
    public static int start_writing = 0x7f0d00fa;
    public static int stop_before_update = 0x7f0d0100;
    public static int stop_recording = 0x7f0d0101;
    public static int time_format = 0x7f0d0105;
    public static int title = 0x7f0d0106;
    public static int today = 0x7f0d0107;
    public static int transcript = 0x7f0d010a;
    public static int trash = 0x7f0d010b;
    public static int undo = 0x7f0d010c;
    public static int undo_conflict = 0x7f0d010d;
    public static int undone = 0x7f0d010e;
    public static int untitled = 0x7f0d010f;
    public static int up_to_date = 0x7f0d0110;
    public static int update_available = 0x7f0d0111;
    public static int update_explanation = 0x7f0d0112;
    public static int update_failed = 0x7f0d0113;
    public static int update_ready = 0x7f0d0114;
    public static int voice_note = 0x7f0d0115;
    public static int waiting_connection = 0x7f0d0116;

    private string() {}
  }

  public static final class style {
    public static int Theme_Dori = 0x7f0e0029;

    private style() {}
  }

  public static final class xml {
    public static int data_extraction_rules = 0x7f100000;
    public static int development_network_security = 0x7f100001;
    public static int record_widget = 0x7f100002;
    public static int shortcuts = 0x7f100003;
    public static int update_paths = 0x7f100004;

    private xml() {}
  }
}
