/*
 * Dialog showing one image and one line of text in a card 85% of the screen wide. Callers set
 * content through the chained setters and then call show, which writes both into the views on
 * every call, so one instance can be reused with new content.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.winner.R;

public class ImageTextDialog extends Dialog {

    public Context context;
    public TextView textView;
    public ImageView imageView;
    public LinearLayout cardView;
    //图片
    public int imageRes;
    //文字
    public String text;
    //屏幕宽度
    public int screenWidth;
    public ConfirmListener listener;

    /**
     * The context must be an Activity, because it is cast to read the display width; any other
     * Context throws ClassCastException.
     */
    public ImageTextDialog(Context context) {
        super(context);
        this.context = context;
        DisplayMetrics  dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
    }

    public ImageTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public ImageTextDialog setImageResource(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public ImageTextDialog setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.my_dialog, null));
        cardView = findViewById(R.id.cardView);
        // Example: a 1080-pixel-wide screen gives (int)(1080 * 0.85) = 918 pixels; the height
        // follows the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(layoutParams);
        textView = findViewById(R.id.dialog_text);
        imageView = findViewById(R.id.dialog_image);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so the views exist before text and image are
        // set; with the order reversed, the first show would skip both because the views are still
        // null.
        super.show();

        if (textView != null) {
            textView.setText(text);
        }
        if (imageView != null) {
            imageView.setImageResource(imageRes);
        }
    }


    public interface ConfirmListener{
        /**
         * 确定
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();
    }

}
