package unnamed;

// Parts of SettingsPreferenceHandler not in src/main/java, unchanged: the TTS re-init on a voice
// change (TtsHelper, case "voice_gender"/"audio_version"), which waits for the TTS job.
// ----
                  TtsHelper ttsHelper = TtsHelper.getInstance();
                  ttsHelper.init(context);
