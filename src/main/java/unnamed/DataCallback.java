/*
 * Callback that hands back one BaseData result.
 */
package unnamed;

import com.relax.game.data.bean.BaseData;

public interface DataCallback {
    void callback(BaseData data);
}
