package unnamed;

// Parts of SettingsPreferenceHandler not in src/main/java, unchanged, in their order (blocks separated by "// ----"):
// library internals and names that AndroidX's public calls and the app's own names replace there.
// ----
public final class SettingsPreferenceHandler {
// ----
                  Pattern pattern = RegexConstants.PATTERN;
// ----
                        NightModeUtils.setDefaultNightMode(-1);
// ----
                        NightModeUtils.setDefaultNightMode(1);
// ----
                        NightModeUtils.setDefaultNightMode(2);
// ----
                        NightModeUtils.setDefaultNightMode(-1);
// ----
                  SharedPreferences reminderPrefs = context.getSharedPreferences(SharedPrefsHelper.getPrefsName(context), 0);
// ----
                  AppHelpers.setPracticeReminder(context, GoalStorage.createTime(GoalStorage.parseTime(time).getHour(), GoalStorage.parseTime(time).getMinute()), enabled);
// ----
                  PreferenceHost host = fragment.preferenceHost;
// ----
                     PreferenceGroup screen = host.preferenceScreen;
// ----
                        preference = screen.A("voice_gender");
// ----
                     preference.L = preference.L;
                     preference.i();
// ----
         return ErrorUtils.toKey(ErrorUtils.getTenseLabelStyle(this.preferences));
