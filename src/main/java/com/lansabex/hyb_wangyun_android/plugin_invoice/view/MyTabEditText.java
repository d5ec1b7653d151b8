/*
 * A remark-template editor in which named tags appear as grey rounded chips drawn by MyTabSpan
 * replacement spans over their characters. setRemarkFormat loads the template text and the tag
 * positions, sorts them, and attaches one span per tag. It keeps spanList and spanListRange in
 * matching order, which change() relies on when renaming tags by index. getFormat fills the tags
 * with order fields, and MyFilter, onTextChanged and dispatchKeyEvent together block emoji, cap
 * the free text at 50, protect chips from backspace and limit line breaks.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.plugin_invoice.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.InvoiceTemplateConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTabEditText extends AppCompatEditText {
    InvoiceTemplateConfig.TemplateRemarkFormatBean remark;
    /**
     * Kept so change() can detach this listener while it rewrites tag text and reattach it
     * afterwards.
     */
    TextWatcher textWatcher;
     /**
      * Spans in the order they were attached; index i pairs with index i of the list passed to
      * change().
      */
     List<MyTabSpan> spanList = new ArrayList<>();
     /**
      * Tag positions; sorted by start in setRemarkFormat and re-sorted by getFormat, so their
      * order depends on which ran last.
      */
     List<RangeModel> spanListRange = new ArrayList<>();
    //---------------eomji----------------------
    Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    public MyTabEditText(Context context) {
        super(context);
        init(null);
    }

    public MyTabEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * 属性开启时填充默认示例备注
     */
    private void init(AttributeSet attrs){
        setLineSpacing(0,1.8f);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setLongClickable(false);
        TypedArray a= getContext().obtainStyledAttributes(attrs, R.styleable.plugin_invoice_mytab_editext);
        boolean isTest = a.getBoolean(0, false);
        a.recycle();
        if(isTest){
            InvoiceTemplateConfig.TemplateRemarkFormatBean s=new InvoiceTemplateConfig.TemplateRemarkFormatBean();
            s.setRemark("车牌号 起始地-目的地 货物名");
            List<RangeModel> l=new ArrayList<>();
            // The offsets match the example text: 车牌号 spans 0–2, a space sits at 3, 起始地 spans 4–6,
            // "-" sits at 7, 目的地 spans 8–10, a space sits at 11 and 货物名 spans 12–14, so end is the
            // last index of the tag.
            l.add(new RangeModel(0,2,"车牌号"));
            l.add(new RangeModel(4,6,"起始地"));
            l.add(new RangeModel(8,10,"目的地"));
            l.add(new RangeModel(12,14,"货物名"));
            s.setPosition(l);
            setRemarkFormat(s);
        }
    }

    /**
     * Weighted length minus 24 for the tags, minus one per newline. For the default template, the
     * 15 characters plus 12 full-width characters give 27, and 27 − 24 − 0 = 3, which is the three
     * separators.
     */
    public int getInputSize() {
          int i = getHanziSize(getText().toString());
          int len=getText().length() +i;
          len-=24;//标签占用字节
                len-=getEnterSize(getText().toString());
          //标签+文字占用
         return len;
      }
    /**
     * Plain length minus 12 and minus newlines; 12 equals the tag characters of the default
     * template, so that template scores 15 − 12 = 3. This is the size the 50 limit is checked
     * against.
     */
    public int getInputSize50() {
        return 0+getText().length()-12-getEnterSize(getText().toString());
    }
    /**
     * start is the first index of a tag and end is its last index, as the example ranges and
     * change() record them.
     */
    public static class RangeModel implements Comparator<RangeModel>, Serializable {
        int start;int end;String name;

        public RangeModel(int start, int end, String name) {
            this.start = start;
            this.end = end;
            this.name = name;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int compare(RangeModel o1, RangeModel o2) {
            return o1.getStart()>o2.getStart()?0:-1;
        }
    }
    /**
     * Counts characters that are neither printable ASCII (0x21–0x7E) nor space. Newlines are first
     * turned into "a" so they are not counted: "a中\n" gives 1. Every character is also printed to
     * standard output.
     */
    public static int getHanziSize(String beforeReplenish){
        int result = 0;
        char[] dataSplit = beforeReplenish.replace("\n","a").toCharArray();//转换为字符数组
        for (int index = 0; index < dataSplit.length; index++) {
            char dataSplitChar = dataSplit[index];
            if ((dataSplitChar >= 0x21) && (dataSplitChar <= 0x7E) || (dataSplitChar == 0x20) ) {
                System.out.println("半角  "+ ((char) dataSplitChar) );
            } else {
                System.out.println("全角2  "+ ((char) dataSplitChar) );
                result++;
            }
        }
        return result;
    }
    /**
     * Counts newlines by searching again from one past each match.
     */
    public static int getEnterSize(String beforeReplenish){
        int result = 0;
        int beginIndex=0;
        while ((beginIndex = beforeReplenish.indexOf("\n", beginIndex)) != -1) {
            result++;
            beginIndex=beginIndex+1;
        }
        return result;
    }
    /**
     * Returns the field itself, so callers see later re-sorting and rebuilding.
     */
    public List<RangeModel> getSpanListRange(){
            return spanListRange;
    }

    /**
     * Collapses any range selection to its end, so chips can never be part of a selected block;
     * the collapsed selection has an empty range, so the nested call does not move the cursor
     * again.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        Log.e("onSelectionChanged","start:"+selStart+",end:"+selEnd);
         if (end - start > 0) { //如果选择的是选中区，则移动光标至选中区末尾
             setSelection(selEnd,selEnd);
        }
        super.onSelectionChanged(selStart, selEnd);
    }
    /**
     * Clears old spans, then loads the text and filter and rebuilds both lists. Each span covers
     * start through start plus name length, so RangeModel.end is not used here. An exception, such
     * as an offset past the text, shows a toast and loads the default template.
     */
    public void setRemarkFormat(InvoiceTemplateConfig.TemplateRemarkFormatBean bean)  {
        try {
            getText().clearSpans();
            setText(bean.getRemark());
            setFilters(new InputFilter[]{new MyFilter()});
            spanList.clear();
            spanListRange.clear();
            spanListRange.addAll(bean.getPosition());
            Collections.sort(spanListRange, new Comparator<RangeModel>() {
                @Override
                public int compare(RangeModel o1, RangeModel o2) {
                    return o1.getStart()>o2.getStart()?0:-1;
                }
            });
            for(int j=0;j<spanListRange.size();j++){
                String tagStr = spanListRange.get(j).name;
                // The background colour is fixed; setTagName then recomputes the width from the
                // name.
                MyTabSpan tabSpan = new MyTabSpan(getContext(),Color.parseColor("#EEEEEE"), tagStr);
                tabSpan.setTagName(tagStr);
                spanList.add(tabSpan);
                int end = spanListRange.get(j).start + tagStr.length();
                getText().setSpan(tabSpan,spanListRange.get(j).start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showShort(getContext(),"备注不符合规范 重置为默认");
            setDefaultData();

        }

        }
        /**
         * Loads the same four-tag template as the test attribute in init.
         */
        public void setDefaultData(){
            InvoiceTemplateConfig.TemplateRemarkFormatBean s=new InvoiceTemplateConfig.TemplateRemarkFormatBean();
            s.setRemark("车牌号 起始地-目的地 货物名");
            List<RangeModel> l=new ArrayList<>();
            l.add(new RangeModel(0,2,"车牌号"));
            l.add(new RangeModel(4,6,"起始地"));
            l.add(new RangeModel(8,10,"目的地"));
            l.add(new RangeModel(12,14,"货物名"));
            s.setPosition(l);
            setRemarkFormat(s);
        }
    /**
     * Sorts by descending start so that later tags are replaced first. Because of this, a
     * replacement longer or shorter than the tag never shifts the offsets of tags still to be
     * replaced. For example, with tags at 0 and 4, the one at 4 is filled first and 0–2 stay
     * valid. Names are matched by prefix; a name matching none of the four becomes "".
     */
    public String getFormat(InvoiceTemplateConfig.OrderListBean bean){
        StringBuilder stringBuilder = new StringBuilder(getText().toString());
        Collections.sort(spanListRange, new Comparator<RangeModel>() {
            @Override
            public int compare(RangeModel o1, RangeModel o2) {
                return o1.getStart()>o2.getStart()?-1:0;
            }
        });
        for(int i=0;i<spanListRange.size();i++){
           RangeModel m= spanListRange.get(i);
           String temp="";
           if(m.getName().startsWith("货物名")){
               temp=bean.getCargo();
           }else if(m.getName().startsWith("起始地")){
               temp=bean.getSend_place();
           }else if(m.getName().startsWith("车牌号")){
               temp=bean.getPlate_num();
           }else if(m.getName().startsWith("目的地")){
               temp=bean.getTake_place();
           }
           stringBuilder=stringBuilder.replace(m.getStart(),m.getStart()+m.getName().length(),temp);
        }
        return stringBuilder.toString();
    }

    /**
     * Stored so change() can remove exactly this listener.
     */
    public void setWatcher(TextWatcher textWatcher){
        this.textWatcher=textWatcher;
        addTextChangedListener(textWatcher);
    }

    /**
     * 按新名称替换各标签文字，并重建标签范围
     */
    public void change(List<RangeModel> list){
        removeTextChangedListener(textWatcher);
        spanListRange.clear();
        for(int i=0;i<spanList.size();i++){
            MyTabSpan span=spanList.get(i);
            int tabStart = getText().getSpanStart(span);
            int tabEnd = getText().getSpanEnd(span);
            span.setTagName(list.get(i).getName());
            getText().replace(tabStart,tabEnd,list.get(i).getName());
            spanListRange.add(new RangeModel(tabStart,tabEnd-1,list.get(i).getName()));
        }
        addTextChangedListener(textWatcher);
    }

    //------标签风格化-----------
    public class MyTabSpan extends ReplacementSpan {
        /**
         * Text drawn inside the chip; it can differ from the characters the span covers.
         */
        private String mText;
        private final int padding_left=8;
        private  final int margin_left=1;
        /**
         * Chip metrics: 23dp height, 1dp margins, 1dp corner radius and 13sp text, all set in
         * initDefaultValue.
         */
        private float mBgHeight;//标签高度
        private float mBgWidth;//标签宽度
        private  final int bgHeight=23;
        private float mRadius;
        private float mLeftMargin;
        private float mRightMargin;
        private int mBgColor;
        private float mTextSize;
        private Paint mBgPaint;
        private Paint mTextPaint;
        private  Context mContext;
        private  int mTextColorResId;


        public void setRightMarginDpValue(int bgWidthRes) {
            mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bgWidthRes,
                    mContext.getResources().getDisplayMetrics());
        }
        public void setLeftMarginDpValue(int bgWidthRes) {
            mLeftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bgWidthRes,
                    mContext.getResources().getDisplayMetrics());
        }

        public MyTabSpan(Context context, int bgColor, String text) {

            // With empty text nothing is initialised, so the context, size and paints stay unset.
            if(StringUtils.isEmpty(text)){
                return;
            }else {
                initDefaultValue(context, bgColor, text);
                mBgWidth = caculateBgWidth(text);
                initPaint();
            }
        }

        /**
         * Recomputing the width here makes getSize reserve room for the new name on the next
         * layout.
         */
        public void setTagName(String tagName){
            this.mText=tagName;
            mBgWidth =caculateBgWidth(mText);
        }


        private void initPaint() {
            mBgPaint = new Paint();
            mBgPaint.setColor(mBgColor);
            mBgPaint.setStyle(Paint.Style.FILL);
            mBgPaint.setAntiAlias(true);

            mTextPaint = new TextPaint();
            mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        private void initDefaultValue(Context context, int bgColor, String text) {
            // The application context is kept rather than the view's context.
            mContext = context.getApplicationContext();
            mBgColor = bgColor;
            this.mText = text;
            mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bgHeight,
                    mContext.getApplicationContext().getResources().getDisplayMetrics());//标签矩形高度
            mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin_left,
                    mContext.getResources().getDisplayMetrics());//右边间隔
            mLeftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin_left,
                    mContext.getResources().getDisplayMetrics());//左边间隔
            mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    mContext.getResources().getDisplayMetrics());//圆角弧度
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                    mContext.getResources().getDisplayMetrics());//文字大小
            mTextColorResId = R.color.colorText;

        }

        /**
         * A name longer than one character gets its measured text bounds plus 8dp padding on each
         * side. A single character gets a square chip whose width equals the 23dp height.
         */
        private float caculateBgWidth(String text) {

            if(text.length()>1){
                Rect rect = new Rect();
                Paint textPaint1 = new Paint();
                textPaint1.setTextSize(mTextSize);
                textPaint1.getTextBounds(text, 0, text.length(), rect);
                float paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_left,
                        mContext.getResources().getDisplayMetrics());
                return rect.width() + 2 * paddingLeft;
            }else {
               return mBgHeight;
            }
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The layout reserves this width in place of the covered characters. fm is left
            // untouched, so line height comes from the surrounding text.
            return (int) (mLeftMargin + mBgWidth + mRightMargin);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            //绘制圆角矩形
            Paint bgPaint = new Paint();
            bgPaint.setColor(mBgColor);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setAntiAlias(true);

            //文字基准线和画布四边的坐标
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the chip on the text box of the line. With ascent −40, descent 10 and height
            // 60, the top is y − 45 and the bottom is y + 15, both centred on y − 15, the middle
            // of y − 40..y + 10.
            float offsetTop = (fm.descent - fm.ascent - mBgHeight) / 2 + fm.ascent + y;
            // The left edge is shifted by the left margin, while the right edge is x plus the
            // width, so the right margin stays blank.
            RectF f = new RectF(mLeftMargin + x, offsetTop, x + mBgWidth, offsetTop + mBgHeight);
            canvas.drawRoundRect(f, mRadius, mRadius, bgPaint);

            //绘制文字
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(mContext.getResources().getColor(mTextColorResId));
            textPaint.setTextSize(mTextSize);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);

            Paint.FontMetrics fm1 = textPaint.getFontMetrics();
            float height = fm1.bottom - fm1.top;

            // Centres the text horizontally in the chip. The baseline puts the text's
            // top-to-bottom box in the vertical middle of the chip.
            canvas.drawText(mText, x + mBgWidth / 2, offsetTop + (mBgHeight - height) / 2 - fm1.top, textPaint);
        }

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Applies when more than one character was added at once and the size is above 50. super
        // then receives the text only up to index lengthAfter minus the excess; the text itself is
        // not changed here.
        if(lengthAfter-lengthBefore>1&&getInputSize50()>50){
            //粘贴时调整内容
            super.onTextChanged(text.subSequence(start,lengthAfter-(getInputSize50()-50)), start, lengthBefore, lengthAfter);
        }else {
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
    }
     /**
      * Rejects emoji outright, then trims the insertion to the room left under the 50 limit.
      */
     class MyFilter implements InputFilter{
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort(getContext(),"不支持输入表情");
                return "";
            }
            // Room left after the characters being replaced are given back. For the default
            // template with nothing selected, remain is 50 − 3 = 47.
            int remain=50-(getInputSize50()-(dend-dstart));
            if(remain<=0){
                /**
                 * 超出长度时仍允许输入换行符
                 */
                if(source.toString().equals("\n")){
                    // A lone newline is still accepted when full, because getInputSize50 subtracts
                    // newlines and so they never use up the budget.
                    return "\n";
                }else {
                    return "";
                }
            }else if(remain>=end-start){
                return null;
            }else{
                // Keeps the first remain characters. When the cut would leave a high surrogate
                // without its pair, one less is kept; if nothing is then left, the insertion is
                // dropped.
                int keep=remain+start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start,keep);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //屏蔽 Shift 键
        LogUtils.e("dispatchKeyEvent--"+event+",code="+event.getKeyCode());
        // Shift key-downs are consumed without reaching super.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT){
            return false;
        }
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_RIGHT){
            return false;
        }
        // Key code 67 is delete. The key is dropped when AntiShake.check(11,300) returns true, and
        // also while a selection exists.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == 67){
            //删除
            if (AntiShake.check(11,300)) {
                return false;
            }
            //如果选中文字
            int start = getSelectionStart();
            int end = getSelectionEnd();
            if (start != end) {
                return false;
            } else{
                for(int i=0;i<spanList.size();i++){
                    MyTabSpan span=spanList.get(i);
                    int tabStart = getText().getSpanStart(span);
                    int tabEnd = getText().getSpanEnd(span);
                    //光标在标签后一个位置 不能删除
                    if (start==tabEnd){
                        return false;
                    }
                }
            }
        }
        // Key code 66 is Enter. It is refused when AntiShake.check(12,100) returns true, once the
        // text holds more than five newlines, and at the very start of the text.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == 66){
            //防抖
            if (AntiShake.check(12,100)) {
                return false;
            }
            //换行
            //先判断
            int index=getSelectionStart();
            //光标在最开头
            if(getEnterSize(getText().toString())>5)return false;
            else  if(index==0){
                return false;
            }else if(index==getText().length()){
                //光标在最后
                //如果前面有一个换行符
                if(getText().toString().substring(0,index).endsWith("\n")){
                    return false;
                }
            }else {//光标在中间的时候
               // In the middle, Enter is refused whenever it would make three newlines in a row:
               // two before the cursor, two after it, or one on each side. index is at least 1 and
               // below the length here, so the substring bounds hold.
               if( getText().toString().substring(0,index ).endsWith("\n")&&
                       getText().toString().substring(0,index-1 ).endsWith("\n")){
                   return false;
               }else if (getText().toString().substring(index , index+1).endsWith("\n")
                       &&index+2<=getText().length()
                       &&getText().toString().substring(index , index+2).endsWith("\n")){
                   return false;
               }else if(getText().toString().substring(0, index ).endsWith("\n")
                       && getText().toString().substring(index , index+1).endsWith("\n")){
                   //两个换行符中间
                   return false;
               }
            }
        }

        // All other keys, and the Enter and delete presses not refused above, take the default
        // handling.
        return super.dispatchKeyEvent(event);
    }

}
