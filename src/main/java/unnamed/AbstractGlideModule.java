package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

public abstract class AbstractGlideModule implements ComponentRegistrar {

    @Override
    public void registerComponents(
            @NonNull Context context, @NonNull GlideInstance Glide, @NonNull Registry registry) {
        // default implementation empty
    }

}
