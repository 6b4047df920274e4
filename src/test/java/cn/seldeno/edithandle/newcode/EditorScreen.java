/*
 * Opens the editor the way the launcher does, draws its whole window into a bitmap and writes it
 * to target/screen.png.
 */
package cn.seldeno.edithandle.newcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the editor as the launcher does and writes what its window draws to
 * target/screen.png. Run with: mvn -B test -Dtest=EditorScreen
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreen extends EditorTestBase {

    @Test
    public void drawEditor() throws Exception {
        launch();
        View root = activity.getWindow().getDecorView();
        // The native graphics mode makes the draw produce real pixels; the decor view has its size
        // because launch has already run layout.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The target folder must already exist, or the stream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
