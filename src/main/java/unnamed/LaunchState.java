/*
 * Keeps two booleans in the "launch_state" preferences file, both true until set. Each has a
 * getter and a setter that writes with apply.
 */
package unnamed;

import android.content.SharedPreferences;

/** Launch flags kept in preferences. */
public final class LaunchState {
    public static final LaunchState INSTANCE = new LaunchState();

    private LaunchState() {
    }

    private SharedPreferences preferences() {
        return AppContext.preferences("launch_state");
    }

    public boolean isFirstStart() {
        // Defaults to true, so a fresh install reads as its first start until setFirstStart(false)
        // is stored.
        return preferences().getBoolean("first_start", true);
    }

    public void setFirstStart(boolean firstStart) {
        preferences().edit().putBoolean("first_start", firstStart).apply();
    }

    public boolean shouldUploadFirstVideoEcpm() {
        return preferences().getBoolean("upload_first_video_ecpm", true);
    }

    public void setShouldUploadFirstVideoEcpm(boolean upload) {
        preferences().edit().putBoolean("upload_first_video_ecpm", upload).apply();
    }
}
