/*
 * Shows the user's coin balance and a grid of recharge packages with the pay types enabled in the
 * session config, and starts a payment through PayPresenter. initViews fills coinList and payTypes
 * from the config and builds the adapter. The adapter reports picks via onCoinSelected, which
 * stores the indices that pay() reads when the button is clicked. The presenter answers with
 * showWxPay or showZfbPay; results from PayHelper, and the success path of onPayResult, reach
 * PayHandler, which reloads the user so showUser refreshes the balance. setPresenter must receive
 * a PayPresenter before initViews runs.
 */
package com.telderex.phonelive.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.phonelive.R;
import com.telderex.phonelive.adapter.MyCoinAdapter;
import com.telderex.phonelive.bean.BusBean;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.WxPayBean;
import com.telderex.phonelive.bean.ZfbBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.BaseUiView;
import com.telderex.phonelive.mvp.contract.RechargeContract;
import com.telderex.phonelive.mvp.presenter.PayPresenter;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.EventKeys;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.pay.PayHelper;
import com.telderex.phonelive.utils.pay.WxPayHelper;
import com.telderex.phonelive.weight.TopView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCoinView extends BaseUiView implements MyCoinAdapter.OnCoinSelectListener, RechargeContract.View2 {
    @BindView(R.id.coin)
    TextView mCoinTxt;
    @BindView(R.id.top_layout)
    TopView mTopView;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.btn)
    TextView mBtn;
    private MyCoinAdapter adapter;
    private PayPresenter presenter;

    /**
     * Both lists are filled once in initViews, and the indices from onCoinSelected point into
     * them. payTypes lists ali_pay before wx_pay when both are enabled, and is empty when neither
     * is.
     */
    private ArrayList<ConfigBean.CoinBean> coinList = new ArrayList<>();
    private ArrayList<String> payTypes = new ArrayList<>();
    /**
     * Both indices start at 0, so clicking the button without a pick pays for the first package
     * with the first pay type.
     */
    private int coinIndex = 0;
    private int payTypeIndex = 0;

    public MyCoinView(Context context) {
        super(context);
    }

    /**
     * Any presenter that is not a PayPresenter throws ClassCastException here.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (PayPresenter) presenter;
    }

    @Override
    public void initViews() {
        // Binding must come first, because the lines below read mTopView and mBtn.
        ButterKnife.bind(this, rootView);
        mTopView.setCenterTxt("我的" + CommonUtils.getCoinName());
        // The balance is not shown until the presenter calls showUser; after a payment the same
        // call is made with false.
        presenter.loadUser(UserSession.getInstance().getSessionId(), true);
        ConfigBean configBean = UserSession.getInstance().getConfig();
        if (configBean != null) {
            ConfigBean.Coin coin = configBean.getCoin();
            if (coin != null) {
                if (coin.getList() != null) {
                    coinList.addAll(coin.getList());
                }
                if (coinList.size() > 0) {
                    ConfigBean.CoinBean coinBean = coinList.get(0);
                    if (coinBean != null) {
                        // Money is divided by 100 and shown to two decimals, so a money of 600
                        // displays as 6.00.
                        mBtn.setText("立即支付" + String.format("%.2f", coinBean.getMoney() / 100f) + "元");
                    }
                }

                if (coin.getPay() != null) {
                    if (coin.getPay().isAli_pay()) {
                        payTypes.add("ali_pay");
                    }
                    if (coin.getPay().isWx_pay()) {
                        payTypes.add("wx_pay");
                    }
                }

                // The adapter and layout manager are created only when the config and its coin
                // section exist; otherwise mRecycle is left with no adapter.
                adapter = new MyCoinAdapter(context, coinList, payTypes, MyCoinView.this);
                GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The grid has three columns, with n = coinList.size(). Position 0 spans
                        // the row, positions 1 to n take one cell each, position n+1 spans the
                        // row, and later positions take one cell. With 6 packages: 0 gives 3, 1 to
                        // 6 give 1, 7 gives 3, and 8 onward gives 1.
                        return position == 0 ? 3
                                : position > 0 && position <= coinList.size() ? 1
                                : position == coinList.size() + 1 ? 3
                                : position <= coinList.size() + 1 ? position : 1;
                    }
                });
                mRecycle.setLayoutManager(manager);
                mRecycle.setAdapter(adapter);
            }
        }
    }

    @Override
    public void showUser(UserBean bean) {
        // A null bean leaves the session and balance untouched, but the refresh event is still
        // posted.
        if (bean != null) {
            UserSession.getInstance().setUser(bean);
        }
        if (bean != null) {
            mCoinTxt.setText(bean.getCoin() + "");
        }
        BusBean busBean = new BusBean();
        busBean.setFlag(EventKeys.refreshMineEvent);
        EventKeys.getBus().post(busBean);
    }

    @Override
    public void showWxPay(WxPayBean bean) {
        // Missing options show a toast and stop before any helper is built.
        if (bean == null || bean.getOptions() == null) {
            showToast("支付失败(支付信息获取失败)");
            return;
        }
        WxPayBean.Option options = bean.getOptions();
        WxPayHelper wxPayHelper = new WxPayHelper(context, options.getAppid());
        wxPayHelper.pay(options.getAppid(), options.getPartnerid(), options.getPrepayid(),
                options.getNoncestr(), options.getTimestamp(), options.getSign());
    }

    @Override
    public void showZfbPay(ZfbBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getOptions())) {
            showToast("支付失败（获取支付信息失败）");
            return;
        }

        // PayHelper reports back through a PayHandler that holds this view only weakly.
        new PayHelper().pay(activity, bean.getOptions(), new PayHandler(this));
    }

    /**
     * Codes 0, -1 and -2 are handled; any other code does nothing. On 0, a map whose resultStatus
     * is 9000 reaches a new PayHandler 1000 ms later. That handler shows the success toast again
     * and reloads the user, the same path a PayHelper success takes.
     */
    public void onPayResult(int resultCode, String msg) {
        switch (resultCode) {
            case 0:
                showToast("支付成功");
                Map<String, String> map = new HashMap<>();
                map.put("resultStatus", "9000");
                Message message = Message.obtain();
                message.obj = map;
                new PayHandler(this).sendMessageDelayed(message, 1000);
                break;
            case -1:
                showToast("支付失败(" + msg + ")");
                break;
            case -2:
                showToast("支付取消");
                break;
        }
    }

    private void pay() {
        // Out-of-range indices make the click do nothing, with no message; for example, an empty
        // payTypes list when no pay type is enabled.
        if (coinIndex <coinList.size() && payTypeIndex < payTypes.size()) {
            ConfigBean.CoinBean coin = coinList.get(coinIndex);
            if (coin == null) {
                showToast("支付失败（支付金额获取失败）");
                return;
            }
            if (coin.getMoney() <= 0) {
                showToast("支付金额必须大于零");
                return;
            }
            if (coin.getCoin() != null && coin.getCoin().equals("自定义")) {
                showToast("暂不支持自定义支付");
                return;
            }

            String payType = payTypes.get(payTypeIndex);
            switch (payType) {
                case "wx_pay":
                    // %.0f rounds to a whole number and sends the undivided money, so 600 is sent
                    // as "600" while the button shows 6.00.
                    presenter.requestWxPay(String.format("%.0f", coin.getMoney()));
                    break;
                case "ali_pay":
                    presenter.requestZfbPay(String.format("%.0f", coin.getMoney()));
                    break;
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onCoinSelected(int coinIndex, int payTypeIndex) {
        // The indices are stored before any check, which is why pay() checks their range again.
        this.coinIndex = coinIndex;
        this.payTypeIndex = payTypeIndex;
        if (this.coinIndex < coinList.size()) {
            ConfigBean.CoinBean coin = coinList.get(this.coinIndex);
            if (coin != null && coin.getCoin() != null) {
                if (coin.getCoin().equals("自定义")) {
                    showToast("暂不支持自定义支付");
                } else {
                    // The button keeps its old text when the picked package is labelled 自定义 or has
                    // no label.
                    mBtn.setText("立即支付" + String.format("%.2f", coin.getMoney() / 100f) + "元");
                }
            }
        }
    }

    /**
     * The click is wired in MyCoinView_ViewBinding; the switch dispatches by the clicked view's
     * id.
     */
    @OnClick(R.id.btn)
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                pay();
                break;
        }
    }

    public static class PayHandler extends Handler {
        /**
         * The weak reference lets the view be collected while a delayed message is pending;
         * handleMessage then returns without acting.
         */
        WeakReference<MyCoinView> viewRef;

        public PayHandler(MyCoinView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MyCoinView view = viewRef.get();
            if (view == null) return;
            // msg.obj must be a non-null Map; any other object fails on the cast or on get.
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");
            if ("9000".equals(resultStatus)) {
                // If the presenter is null, the success case shows no toast and reloads nothing.
                if (view.presenter != null) {
                    view.showToast("支付成功");
                    view.presenter.loadUser(UserSession.getInstance().getSessionId(), false);
                }
            } else {
                view.showToast("支付失败");
            }
        }
    }
}
