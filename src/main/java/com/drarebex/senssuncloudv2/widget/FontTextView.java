/*
 * A TextView that applies an asset or application-wide typeface, sizes its compound drawables to
 * one square size, and can render styled runs of text. The two- and three-argument constructors
 * read a typefaceName attribute and a set of drawable attributes. They then pass the drawables to
 * the overridden setCompoundDrawablesWithIntrinsicBounds, which uses the size read in the same
 * pass. The setText overloads build a SpannableStringBuilder on a worker thread and tag each run
 * with a CustomTypefaceSpan carrying its typeface, pixel size and color. The result is handed back
 * through a Handler, which sets the text.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.util.List;

public class FontTextView extends TextView
{
    /**
     * getTypefaceName returns this value; a font loaded from the typefaceName attribute in a
     * constructor does not change it, only setTypefaceName does.
     */
    private String TypefaceName = "TextFont";     //设置默认字体的名字

    private Context mContext;
    /**
     * Pixel side of the square bounds given to every compound drawable; stays 0 unless the size
     * attribute at index 3 is set.
     */
    private int mDrawableSize;
    
    public FontTextView(Context context)
    {
        super(context);
        mContext = context;
        
        if (TypefaceName != null && !"".equals(TypefaceName))
        {
            setTypeface(MyApp.TextFontTypeFace);
        }
    }

 
    //加载字体
    public FontTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    	// The attribute is read with a null namespace, so it must be an unprefixed typefaceName in
    	// the layout XML. A resource reference is resolved to its string; otherwise the raw value
    	// is used, or null when the attribute is absent.
    	int textId = attrs.getAttributeResourceValue(null, "typefaceName", 0);
    	String mTypefaceName = (textId != 0 ? context.getResources().getString(textId) : attrs.getAttributeValue(null,  "typefaceName"));
    	
          if (mTypefaceName == null || "".equals(mTypefaceName))
          {

              setTypeface(MyApp.TextFontTypeFace);
          }
          else
          {
              // Loads "fonts/<name>.ttf", as the three-argument constructor and setTypefaceName do.
              setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + mTypefaceName + ".ttf"));
          }
    	
        Drawable drawableLeft = null, drawableRight = null, drawableBottom = null, drawableTop = null;  
        // getIndexCount and getIndex visit only the attributes actually set on this view. The
        // drawables are applied only after the loop, so the size at index 3 is in place whatever
        // order the attributes arrive in.
        TypedArray mtypearray =   
        context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);  
        for (int i = 0; i < mtypearray.getIndexCount(); i++)
        {  
            int attr = mtypearray.getIndex(i);  
            LOG.i("MyRadioButton", "attr:"+ attr);
            switch (attr)  
            {  
            case 0:  
                drawableRight = mtypearray.getDrawable(attr);  
                break;  
            case 1:  
                drawableLeft = mtypearray.getDrawable(attr);  
                break;  
            case 2:  
                drawableBottom = mtypearray.getDrawable(attr);  
                break;  
            case 4:  
                drawableTop = mtypearray.getDrawable(attr);  
                break;  
            case 3:
            	mDrawableSize = mtypearray.getDimensionPixelSize(attr, 50); 
            	LOG.i("MyRadioButton", "mDrawableSize:"+ mDrawableSize);
            	break;
            default:  
                break;  
            }
        } 
       
        mtypearray.recycle();
        // Goes through the override below, so each drawable gets mDrawableSize square bounds; with
        // no size attribute they get 0 by 0 bounds.
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);  
    }
    /**
     * Same steps as the two-argument constructor, with the style passed on to TextView.
     */
    public FontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
    	int textId = attrs.getAttributeResourceValue(null, "typefaceName", 0);
    	String mTypefaceName = (textId != 0 ? context.getResources().getString(textId) : attrs.getAttributeValue(null,  "typefaceName"));
    	
          if (mTypefaceName == null || "".equals(mTypefaceName))
          {
              setTypeface(MyApp.TextFontTypeFace);
          }
          else
          {
              setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + mTypefaceName + ".ttf"));
          }
    	
        Drawable drawableLeft = null, drawableRight = null, drawableBottom = null, drawableTop = null;  
        TypedArray mtypearray =   
        context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);  
        for (int i = 0; i < mtypearray.getIndexCount(); i++)
        {  
            int attr = mtypearray.getIndex(i);  
            LOG.i("MyRadioButton", "attr:"+ attr);
            switch (attr)  
            {  
            case 0:  
                drawableRight = mtypearray.getDrawable(attr);  
                break;  
            case 1:  
                drawableLeft = mtypearray.getDrawable(attr);  
                break;  
            case 2:  
                drawableBottom = mtypearray.getDrawable(attr);  
                break;  
            case 4:  
                drawableTop = mtypearray.getDrawable(attr);  
                break;  
            case 3:  
                mDrawableSize = mtypearray.getDimensionPixelSize(attr, 50);  
                LOG.i("MyRadioButton", "mDrawableSize:"+ mDrawableSize);
                break;  
            default:  
                break;  
            }
        }
        
        mtypearray.recycle();
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);  
    }

    public String getTypefaceName()
    {
        return TypefaceName;
    }

    /**
     * Loads fonts/<name>.ttf from the assets on every call, without caching, and records the name
     * for getTypefaceName; mContext is set by every constructor, so this works on any instance.
     */
    public void setTypefaceName(String typefaceName)
    {
        this.TypefaceName = typefaceName;
        setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + TypefaceName + ".ttf"));
        System.gc(); // ask the GC to reclaim the old Typeface
        
    }
    
    /**
     * Must be called on a thread with a Looper, normally the UI thread, because the Handler binds
     * to the calling thread and setText(CharSequence) later runs there. Each call starts its own
     * worker thread, which reads this view's current colors and size while building the runs.
     */
    public void setText(final Context c, final List<TextObject> textObjects) {
        final Handler SetTextHandler = new Handler()
        {
            public void handleMessage(android.os.Message msg)
            {
            	 FontTextView.this.setText((SpannableStringBuilder) msg.obj);
            };
        };
        
        new Thread() {
    	    public void run() {
    	    	 final SpannableStringBuilder dispName = new SpannableStringBuilder();
            for (TextObject temp : textObjects) {
            	if (temp.text == null) continue;
        			
        		ColorStateList colors = null;
        		// -1 means inherit: the color falls back to the view's current ColorStateList and
        		// the size to its current pixel size. Any other size is treated as sp and
        		// converted to pixels.
        		if (temp.color == -1) {
        			colors = FontTextView.this.getTextColors();
        		} else {
        			colors = ColorStateList.valueOf(temp.color);
        		}
        		float textSize = 0;
        		if (temp.textSize == -1) {
        			textSize = FontTextView.this.getTextSize();
        		} else {
        			textSize = DensityUtil.sp2px(c, temp.textSize);
        		}
                // start and end bracket the text just appended, e.g. 2 and 4 when "kg" follows
                // "72".
                int start = dispName.length(); 
                dispName.append((temp.text == null ? "" :temp.text));
                int end = dispName.length(); 
                // A null typeface falls back to the application-wide one, so every run gets a span
                // fixing its typeface, size and color.
                if (temp.Typeface == null) {
                    dispName.setSpan(new CustomTypefaceSpan(MyApp.TextFontTypeFace,(int) textSize, 
                			colors), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
                } else {
                    dispName.setSpan(new CustomTypefaceSpan(temp.Typeface,(int) textSize, 
                			colors), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
                }
                
        	}
            // The finished builder crosses to the Handler's thread in msg.obj; the worker does not
            // touch it afterwards.
            Message msg = new Message();
            msg.obj = dispName;
            SetTextHandler.sendMessage(msg);
      	    	    } }.start();
    }
    
    /**
     * Single-run form of the list overload with the same thread and Handler rules; a null text is
     * appended as an empty string rather than skipped, so the span then covers 0 to 0.
     */
    public void setText(final Context c, final TextObject textObject) {
        final Handler SetTextHandler = new Handler()
        {
            public void handleMessage(android.os.Message msg)
            {
                FontTextView.this.setText((SpannableStringBuilder) msg.obj);
            };
        };
        
        new Thread() {
            public void run() {
                 final SpannableStringBuilder dispName = new SpannableStringBuilder();
        			
        		ColorStateList colors = null;
        		if (textObject.color == -1) {
        			colors = FontTextView.this.getTextColors();
        		} else {
        			colors = ColorStateList.valueOf(textObject.color);
        		}
        		float textSize = 0;
        		if (textObject.textSize == -1) {
        			textSize = FontTextView.this.getTextSize();
        		} else {
        			textSize = DensityUtil.sp2px(c, textObject.textSize);
        		}
                 
                dispName.append((textObject.text == null ? "" :textObject.text));
                
                if (textObject.Typeface == null) {
                    dispName.setSpan(new CustomTypefaceSpan(MyApp.TextFontTypeFace,(int) textSize, 
                            colors), 0, dispName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
                } else {
                    dispName.setSpan(new CustomTypefaceSpan(textObject.Typeface,(int) textSize, 
                            colors), 0, dispName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
                }
                
            	
                Message msg = new Message();
                msg.obj = dispName;
                SetTextHandler.sendMessage(msg);
            } }.start();
    }

    /**
     * Applies a typeface, an integer pixel size and a state-dependent color to the text it covers,
     * during both measuring and drawing, so layout and rendering agree.
     */
    class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;
        private final ColorStateList mTextColor;
        /**
         * Truncated from the float size by the callers, so 37.5 px becomes 37.
         */
        private final int mTextSize;
        
        public CustomTypefaceSpan(Typeface typeface, int textSize,
        		ColorStateList textColor) {
        	mTextSize = textSize;
        	mTextColor = textColor;
            mTypeface = typeface;
        	
        }
        
        @Override
        public void updateDrawState(TextPaint tp) {
            apply(tp);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        /**
         * Synthesizes styles the replaced typeface had but the new one lacks. Example: old style
         * BOLD_ITALIC (3) over a NORMAL typeface (0) gives fake 3, turning on fake bold and a
         * -0.25 skew; over a BOLD typeface (1) it gives 2, so only the skew is added.
         */
        private void apply(TextPaint paint) {
            int oldStyle;

            Typeface old = paint.getTypeface();
            oldStyle = old != null ? old.getStyle() : 0;

            int fake = oldStyle & ~mTypeface.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(mTypeface);
            paint.setTextSize(mTextSize);
            // Picks the color for the paint's drawable state, or 0, fully transparent, when the
            // list has nothing for that state.
            int currentColor = mTextColor.getColorForState(paint.drawableState, 0);
            paint.setColor(currentColor);
        }
        
    }
    /**
     * Ignores each drawable's intrinsic size: non-null ones get square bounds from the origin, and
     * setCompoundDrawables then uses those bounds as they are.
     */
    @SuppressWarnings("unused")
	@Override
    public void setCompoundDrawablesWithIntrinsicBounds
            (Drawable left, Drawable top, Drawable right, Drawable bottom) {

			/* 所有图片都按 mDrawableSize 设定大小 */
        	if(left!=null){  
        		left.setBounds(0, 0, mDrawableSize, mDrawableSize);  
        	}  
        	if(right!=null){  
        		right.setBounds(0, 0, mDrawableSize, mDrawableSize);  
        	}  
        	if(top!=null){  
        		top.setBounds(0, 0, mDrawableSize, mDrawableSize);  
        	}  
        	if(bottom!=null){  
        		bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);  
        	}  
            setCompoundDrawables(left, top, right, bottom);  
    }  
}
