/*
 * Collects span objects, gives each one a compact index, and applySpans then writes them into one
 * SpannableStringBuilder. The index also serves as a bit number in markParams. A span whose bit is
 * already set is skipped. After an insertion, the span's getSpanType value is added to totalWidth
 * if the insertion set that bit. addSpans fills the list that applySpans walks.
 */
package com.velmerio.matchmaking.span.base.wrapper;

import android.text.SpannableStringBuilder;

import com.velmerio.matchmaking.span.base.base.SpanBean;
import com.velmerio.matchmaking.span.base.base.SpanImp;
import com.velmerio.matchmaking.span.base.spanbean.DrawaSpanControllerBean;

import java.util.ArrayList;

//这个类用来实现所有的span的拓展属性
public class SpanArrayWrapper implements BaseSpannableImp{
    /**
     * span的集合
     */
    public ArrayList<SpanImp> spans = new ArrayList<>();
    /**
     * 标识bit位
     */
    public SpanMarkParams markParams;
    /**
     * 生成spannable的工具类
     */
    public SpannableStringBuilder text;
    /**
     * 绘制动态span的controller
     */
    public DrawaSpanControllerBean controller;
    /**
     * Highest index handed out so far; reset sets it to -1, so the first addSpans gives out index
     * 0.
     */
    public int position = 0;
    public int totalWidth = 0;
    private String tag;

    public SpanArrayWrapper(String tag) {
        this.markParams = new SpanMarkParams();
        this.tag = tag;
        reset();
    }

    private void reset(){
        position = -1;
        markParams = new SpanMarkParams();
        text = new SpannableStringBuilder();
        controller = new DrawaSpanControllerBean();
    }

    /**
     * @param position 表示数组插入位置
     */
    public final SpanArrayWrapper addSpans(int position , SpanImp ... imps) {
        if (position < 0){
            position = 0;
        }
        // A position beyond the last index handed out becomes the next free index. Example: with
        // this.position at -1, addSpans(5, a) gives a index 0, then addSpans(3, b) gives b index
        // 1, while addSpans(0, c) would share index 0 with a.
        if (position > this.position){
            this.position++;
            position = this.position;
        }
        for (int i = 0; i < imps.length; i++) {
            if (imps[i] != null){
                imps[i].setIndex(position);
                spans.add(imps[i]);
            }
        }
        return this;
    }


    /**
     * 把所有的span，标记性的设置到text中
     *
     * @param params
     */
    public  final void applySpans(SpanBean params) {
        if (params == null) return;
        if (spans == null || spans.size() <= 0) {
            return;
        }
        for (int i = 0; i < spans.size(); i++) {
            // Spans that share an index are skipped once one of them has set the bit, so each
            // index adds to totalWidth at most once while its bit stays set.
            if (!markParams.isMark(1 << spans.get(i).index)) {
                spans.get(i).insertSpan(text, markParams, params, controller);
                if (markParams.isMark(1 << spans.get(i).index)) {
                    totalWidth+=spans.get(i).getSpanType();
                }
            }
        }
    }

}
