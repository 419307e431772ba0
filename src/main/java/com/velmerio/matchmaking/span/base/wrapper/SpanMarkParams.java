/*
 * Bit set that records which span indexes have been placed in the text (markParams) and which are
 * required (supportMark), with static helpers for counting bits. It is Parcelable and writes the
 * two ints in the same order the Parcel constructor reads them back.
 */
package com.velmerio.matchmaking.span.base.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * span标识类
 */
public class SpanMarkParams implements Parcelable {
    //用于标记自定义ImageSpan(在spannableString中占位的),描述的对象列表
    public int markParams = 0;
    /**
     * Required-bit mask checked by isAllSupportMark; setSupportMark adds bits to this field,
     * as do the parcel and direct writes.
     */
    public int supportMark = 0;

    public SpanMarkParams() {
    }

    // 计算2的n次方（n小于等于1时返回2）
    public static int ncf(int n) {
        // Example: ncf(3) = 2 * ncf(2) = 2 * 2 * ncf(1) = 8; an n of 0 or below also gives 2.
        if (n <= 1)
            return 2;
        else
            return 2 * ncf(n - 1);
    }

    // 计算1的数量
    public static int coatcounts(int number) {
        int cnt = 0;
        // Each pass clears the lowest set bit, so 0b1011 takes three passes; a negative number
        // skips the loop and counts 0.
        while (number > 0) {
            cnt++;
            number &= number - 1;
        }
        return cnt;
    }

    // 统计低于第N位的已标记bit数量
    public static int getSpanIndex(int position, int markParams) {
        int index = -1;
        if (position >= 0) {
            // Keeps only bits below position. Example: marks 0b10110 with position 3 keep 0b110,
            // so the result is 2. A negative position returns -1.
            index = markParams & ((1 << position) - 1);
            index = coatcounts(index);
        }
        return index;
    }

    public void setMark(int mark) {
        markParams |= mark;
    }


    public void cancleMark(int mark) {
        markParams = ~mark & markParams;
    }

    public void setSupportMark(int mark) {
        supportMark |= mark;
    }

    public void reSetMark(int mark) {
        markParams = mark;
    }

    public boolean isAllSupportMark() {
        return isMark(supportMark);
    }

    public boolean isMark(int mark) {
        // True only when every bit of mark is set, so isMark(0) is true and isAllSupportMark is
        // true while supportMark is 0.
        return (markParams & mark) == mark;
    }

    protected SpanMarkParams(Parcel in) {
        markParams = in.readInt();
        supportMark = in.readInt();
    }

    public static final Creator<SpanMarkParams> CREATOR = new Creator<SpanMarkParams>() {
        @Override
        public SpanMarkParams createFromParcel(Parcel in) {
            return new SpanMarkParams(in);
        }

        @Override
        public SpanMarkParams[] newArray(int size) {
            return new SpanMarkParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(markParams);
        dest.writeInt(supportMark);
    }
}
