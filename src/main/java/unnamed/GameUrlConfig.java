/*
 * Builds the game address from the secondary host and a looked-up path. Keeps the recovery minutes
 * in the "game_url_config" preferences file, where AppConfig reads them.
 */
package unnamed;

import android.content.SharedPreferences;

/** The game page's address and the recovery time that the system config sets. */
public final class GameUrlConfig {
    public static final GameUrlConfig INSTANCE = new GameUrlConfig();

    private GameUrlConfig() {
    }

    private SharedPreferences preferences() {
        return AppContext.preferences("game_url_config");
    }

    public String getGameUrl() {
        return AppConfig.INSTANCE.secondaryHost() + "/" + StringLookup.decode("");
    }

    public void setRecoveryMinute(int minute) {
        preferences().edit().putInt("recovery_minute", minute).apply();
    }

    public int getRecoveryMinute() {
        // Returns -1 when unset; AppConfig.splashDelaySeconds reads any negative value as never.
        return preferences().getInt("recovery_minute", -1);
    }
}
