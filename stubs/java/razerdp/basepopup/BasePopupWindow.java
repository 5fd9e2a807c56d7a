// Stand-in for the BasePopup library (razerdp, 2.x API), which is not served here: only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-window PopupWindow: a dimmed mask with the subclass's content view placed by the popup
 * gravity. A tap on the mask or the back key closes it unless the subclass turned that off.
 */
public abstract class BasePopupWindow {

    /** Told when the popup has closed. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private final Context context;
    private final Host popupWindow;
    private final FrameLayout mask;
    private final View contentView;
    private boolean dismissWhenTouchOutside = true;
    private boolean backPressEnable = true;
    private Animation showAnimation, dismissAnimation;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        mask = new FrameLayout(context);
        mask.setBackgroundColor(0x8f000000);
        contentView = onCreateContentView();
        contentView.setClickable(true);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        FrameLayout.LayoutParams params = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                : new FrameLayout.LayoutParams(lp != null ? lp : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) params.gravity = Gravity.CENTER;
        mask.addView(contentView, params);
        mask.setOnClickListener(v -> {
            if (dismissWhenTouchOutside) dismiss();
        });
        popupWindow = new Host(mask);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, mask, false);
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = gravity;
        contentView.requestLayout();
        return this;
    }

    public BasePopupWindow setShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public BasePopupWindow setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismiss) {
        dismissWhenTouchOutside = dismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    /**
     * The listener is handed straight to the platform popup, so it only ever hears onDismiss. In
     * BasePopup 2.x the listener also has onBeforeDismiss, which can stop the close; that hook is
     * never called here.
     */
    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showPopupWindow() {
        Activity activity = activity(context);
        if (activity == null || activity.isFinishing() || popupWindow.isShowing()) return;
        dismissing = false;
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        Animation animation = showAnimation != null ? showAnimation : onCreateShowAnimation();
        if (animation != null) contentView.startAnimation(animation);
    }

    /** Plays the dismiss animation, if any, then closes the popup. */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) return;
        Animation animation = dismissAnimation != null ? dismissAnimation : onCreateDismissAnimation();
        if (animation == null) {
            popupWindow.close();
            return;
        }
        dismissing = true;
        contentView.startAnimation(animation);
        contentView.postDelayed(() -> {
            dismissing = false;
            if (popupWindow.isShowing()) popupWindow.close();
        }, animation.getDuration());
    }

    /** The platform popup; the back key reaches it as dismiss(), which obeys setBackPressEnable. */
    private final class Host extends PopupWindow {

        Host(View content) {
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        /**
         * Every platform dismiss lands here, not just the back key. So when back press is off, the
         * popup closes only through the stub's own close(), reached from the outer dismiss.
         */
        @Override
        public void dismiss() {
            if (backPressEnable) BasePopupWindow.this.dismiss();
        }

        void close() {
            super.dismiss();
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
