/*
 * Stand-in for the Flutter engine (io.flutter, not served; an engine is not rebuilt): no Dart runs. Its
 * messenger hands method calls to the handler that a MethodChannel set, so that a caller can act as the
 * Dart side. Not the real Flutter.
 */
package io.flutter.embedding.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Shows a plain view in place of the Flutter page. */
public class FlutterFragment extends Fragment {
    public static final class CachedEngineFragmentBuilder {
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;

        CachedEngineFragmentBuilder(String engineId) {
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode mode) {
            renderMode = mode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString("cached_engine_id", engineId);
            args.putString("flutterview_render_mode", renderMode.name());
            fragment.setArguments(args);
            return (T) fragment;
        }
    }

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Flutter builds a FlutterView that draws the cached engine's frames; this stub returns a
        // plain centred text view and never reads the engine id or render mode from its arguments.
        TextView view = new TextView(requireContext());
        view.setText("Audit page");
        view.setTextSize(24);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
