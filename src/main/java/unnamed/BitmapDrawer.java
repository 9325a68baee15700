package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapDrawer {
    void setBounds(Rect bounds);

    /**
     * 绘制{@code bitmap}
     *
     * @param canvas 用于绘制的画布
     * @param paint  绘制所用的画笔
     * @param bitmap 被绘制的内容
     */
    void draw(Canvas canvas, Paint paint, Bitmap bitmap);
}
