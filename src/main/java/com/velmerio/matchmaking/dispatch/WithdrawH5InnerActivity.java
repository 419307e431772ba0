/*
 * A bottom-anchored dialog-style screen that shows a web page inside a rounded frame, with a
 * sign-contract button below it. launch passes the page address in the "URL" extra. onCreate
 * anchors the window before the parent's setup runs, and initViews builds the web view and sizes
 * the frame. A tap on tv_sign_contract calls IncomeService.signContract. On failure it toasts the
 * server message and the screen stays open. On success it toasts and closes.
 */
package com.velmerio.matchmaking.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.h5.CommonWebView;
import com.velmerio.matchmaking.wallet.model.IncomeService;
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider;
import com.dalrivex.baseui.immerse.ImmerseConfig;
import com.dalrivex.env.AppEnv;
import com.dalrivex.kotlin.Either;
import com.dalrivex.kotlin.Failure;
import com.dalrivex.utils.DisplayUtils;
import com.dalrivex.utils.ScreenUtil;
import com.dalrivex.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// 核心流程:
// 轻触签约合同按钮, 请求签约合同, 成功/失败
public class WithdrawH5InnerActivity extends H5InnerActivity {

    /**
     * Used only by the sign-contract click. Each tap starts its own request.
     */
    private IncomeService incomeService = new IncomeService();

    /**
     * Starts the screen from any context and stores the page address under the "URL" extra key.
     */
    public static void launch(Context context, String url){
        Intent intent = new Intent(context, WithdrawH5InnerActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Creates the web view in code rather than from the layout, and fills fl_parent with it.
        // The transparent background lets the rounded frame show through.
        webView = new CommonWebView(this);
        FrameLayout flParent = findViewById(R.id.fl_parent);
        flParent.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        // The frame height is the smaller of 1.5 × screen width and 0.9 × screen height. On a
        // 1080×2400 screen this gives 1620 and 2160, so 1620 is used. On a 1080×1600 screen it
        // gives 1620 and 1440, so 1440 is used.
        int h = (int) (ScreenUtil.getScreenWidth(AppEnv.getContext()) * 1.5f);
        int h2 = (int) (ScreenUtil.getScreenHeight(AppEnv.getContext()) * 0.9f); // 适配小设备
        int maxHeight = (h2 < h) ? h2 : h;
        ViewGroup.LayoutParams layoutParams = flParent.getLayoutParams();
        // If the frame has no layout params yet, its height is left unchanged.
        if (null != layoutParams) {
            layoutParams.height = maxHeight;
        }
        // An 8dp outline combined with clipToOutline clips the web view to rounded corners.
        flParent.setOutlineProvider(new TextureVideoViewOutlineProvider(DisplayUtils.dp2px(8f)));
        flParent.setClipToOutline(true);
        // The window spans the full width and wraps its height, so the frame height set above
        // decides how tall the dialog is.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_sign_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives as an Either: the left side carries a failure code and
                // message, the right side a Boolean.
                incomeService.signContract(new Function1<Either<Failure.FailureCodeMsg,Boolean>, Unit>() {
                    @Override
                    public Unit invoke(Either<Failure.FailureCodeMsg, Boolean> failureCodeMsgBooleanEither) {
                        failureCodeMsgBooleanEither.either(new Function1<Failure.FailureCodeMsg, Object>() {
                            @Override
                            public Object invoke(Failure.FailureCodeMsg failureCodeMsg) {
                                // Shows the server's failure message and leaves the screen open so
                                // the user can tap again.
                                ToastUtils.showShortToast(AppEnv.getContext(),failureCodeMsg.getMessage());
                                return null;
                            }
                        }, new Function1<Boolean, Object>() {
                            @Override
                            public Object invoke(Boolean aBoolean) {
                                // Any right-side result shows the success toast and closes the
                                // activity, whatever its Boolean value is.
                                ToastUtils.showShortToast(AppEnv.getContext(),"签约成功");
                                finish();
                                return null;
                            }
                        });
                        return null;
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId(){
        // This layout must provide fl_parent and tv_sign_contract, because initViews looks both up
        // by id.
        return R.layout.w_activity_immerse_dialog_h5;
    }

    @Override
    public ImmerseConfig getImmerseConfig(){
        return new ImmerseConfig(false, false, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        // Anchors the dialog window to the bottom of the screen.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        super.onCreate(savedInstanceState);
    }
}
