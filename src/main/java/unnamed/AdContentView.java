/*
 * Draws the vertical page animation in three clipped layers. The moving content is confined to the
 * band from startLine to endLine. The static current bitmap is painted above startLine and below
 * endLine, so the header and footer stay still while the text moves.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

/**
 * Scroll mode of the reader: the text scrolls up and down with the finger between the loader's
 * first and last text line (startLine, endLine); a drag past a page continues on the next one.
 */
public class AdContentView extends VerticalPageAnimation {

    public final int marginTop;
    public final int startLine;
    public final int endLine;

    public AdContentView(int w, int h, int marginTop, int startLine, int endLine, View view, AnimationListener listener) {
        super(w, h, view, listener);
        this.marginTop = marginTop;
        this.startLine = startLine;
        this.endLine = endLine;
    }

    @Override
    public void drawMove(Canvas canvas) {
        // the text area scrolls; the header above startLine and the status line below endLine stay
        canvas.save();
        // When endLine is not below startLine, the band runs to the screen bottom and the footer
        // layer is skipped; for example, startLine 120 and endLine 0 on a 1920-high screen clip
        // the band to 120..1920.
        canvas.clipRect(0, startLine, screenWidth, endLine > startLine ? endLine : screenHeight);
        super.drawMove(canvas);
        canvas.restore();
        // Each layer sits in its own save/restore pair, so the next clip starts again from the
        // full canvas.
        canvas.save();
        canvas.clipRect(0, 0, screenWidth, startLine);
        canvas.drawBitmap(curBitmap, 0, 0, null);
        canvas.restore();
        if (endLine > startLine) {
            canvas.save();
            canvas.clipRect(0, endLine, screenWidth, screenHeight);
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.restore();
        }
    }

    public void stopScroll() {
        abort();
    }
}
