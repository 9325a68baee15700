/* Stand-in for the game web module's main page fragment (com.xmiles.game.web, not served): the SDK's web fragment. */
package com.xmiles.game.web;

import com.relax.game.business.fragment.GameWebFragment;

public class MainWebFragment extends GameWebFragment {
}
