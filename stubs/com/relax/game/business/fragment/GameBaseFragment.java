/* Stand-in for the game business SDK's base fragment (com.relax.game, not served): back handling. */
package com.relax.game.business.fragment;

import androidx.fragment.app.Fragment;

public class GameBaseFragment extends Fragment {
    /** True where the fragment handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }
}
