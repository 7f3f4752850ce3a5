/*
 * Runs a payment through a dialog that lists Alipay, WeChat and UnionPay, routing the chosen
 * method to MMCPayController with the stored order and product fields. It also acts as the
 * controller's listener. The paying flag, set just before each controller call, decides the
 * outcome of a failure or cancel. While a payment is in progress, the flag is cleared and the
 * choice dialog is shown again; otherwise the result goes on to payCallback.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import oms.mmc.R;
import oms.mmc.util.LogUtil;
import oms.mmc.util.AppUtil;
import oms.mmc.pay.alipay.AlipayPayer;
import oms.mmc.pay.wechat.WeChatPayer;
import oms.mmc.pay.unionpay.UnionPayer;
import oms.mmc.widget.PayDialog;

public class InlandPay implements MMCPayController.PayListener {

	private static final String TAG = InlandPay.class.getSimpleName();

	/**
	 * 支付宝支付者
	 */
	private AlipayPayer alipayPayer;
	/**
	 * 微信支付支付者
	 */
	private WeChatPayer wechatPayer;
	/**
	 * 云闪付支付者
	 */
	private UnionPayer unionPayer;
	/**
	 * 支付列表框
	 */
	PayDialog payDialog;
	/**
	 * 支付控制器, 用于调用各种支付列表的操作
	 */
	private MMCPayController payController;
	/**
	 * 上下文对象
	 */
	Activity activity;
	/**
	 * 商户订单号
	 */
	String orderId;
	/**
	 * 商品名
	 */
	String subject;
	/**
	 * 统计支付付费内容
	 */
	MMCPayController.ServiceContent serviceContent;
	/**
	 * 支付费用
	 */
	private float price;
	/**
	 * 商品名
	 */
	private String productName;
	
	/**
	 * Passed to the controller in every flow, along with productName and notifyUrl.
	 */
	private String productDesc;
	/**
	 * 支付使用的异步回调地址
	 */
	private String notifyUrl;
	/**
	 * 微信 是否支持优惠券
	 */
	private boolean useCoupon;
	/**
	 * 是否正在进行支付, 支付状态的标记
	 */
	private boolean paying;
	/**
	 * 支付回调的传递
	 */
	MMCPayController.PayListener payCallback;
	/**
	 * 当前支付流程
	 */
	Flow flow;

	/**
	 * 走支付流程枚举
	 */
	enum Flow {
		/**
		 * 支付宝支付
		 */
		ALIPAY,
		/**
		 * 微信支付
		 */
		WECHAT,
		/**
		 * 云闪付支付
		 */
		UNIONPAY,
		/**
		 * 无
		 */
		NONE
	}

	/**
	 * 支付宝支付流程
	 */
	final void payWithAlipay() {
		paying = true;
		// price is passed only in the Alipay flow; the WeChat and UnionPay calls omit it.
		payController.pay(activity, alipayPayer, orderId, subject, serviceContent, price, productName, productDesc, notifyUrl);
	}

	/**
	 * 微信支付流程
	 */
	final void payWithWeChat() {
		paying = true;
		// useCoupon is passed only to the WeChat flow.
		payController.pay(activity, wechatPayer, orderId, subject, serviceContent, productName, productDesc,
				useCoupon, notifyUrl);
	}

	/**
	 * 银联支付流程
	 */
	final void payWithUnionPay() {
		paying = true;
		payController.pay(activity, unionPayer, orderId, subject, serviceContent, productName, productDesc, notifyUrl);
	}

	/**
	 * 提示是否安装微信的对话框
	 */
	final void showInstallWeChatDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		InstallWeChatListener onClickListener = new InstallWeChatListener(this);
		builder.setTitle("提示！");
		builder.setMessage("安装微信？");
		builder.setNeutralButton("安装", onClickListener);
		builder.setNegativeButton("取消", onClickListener);
		builder.create().show();
	}

	private void showPayDialog() {
		createPayDialog().show();
	}

	/**
	 * Builds a new dialog on each call and replaces the payDialog field. Methods without a
	 * configured payer are hidden, and WeChat is also hidden when the app is not installed.
	 * refresh runs last, after all hide calls.
	 */
	private Dialog createPayDialog() {
		payDialog = new PayDialog(activity, R.style.OMSMMCDialog);
		payDialog.setWeChatPayListener(new WeChatPayListener(this));
		payDialog.setUnionPayListener(new UnionPayListener(this));
		payDialog.setAlipayListener(new AlipayListener(this));
		payDialog.setPayCancelListener(new PayCancelListener(this));
		payDialog.setOnCancelListener(new DialogCancelListener(this));
		if (alipayPayer == null) {
			payDialog.hideAlipay();
		}
		if (wechatPayer == null || !AppUtil.isWeChatInstalled(activity)) {
			payDialog.hideWeChat();
		}
		if (unionPayer == null) {
			payDialog.hideUnionPay();
		}
		payDialog.refresh();
		return payDialog;
	}

	/**
	 * 支付成功
	 */
	@Override
	public final void onPaySuccess(String payResult, String extra, MMCPayController.ServiceContent serviceContent) {
		LogUtil.log((Object) TAG, "支付成功!!!");
		this.paying = false;
		// payCallback is not null-checked here, unlike the failure and cancel paths, so it must be
		// set before a payment can succeed.
		payCallback.onPaySuccess(payResult, extra, serviceContent);
	}

	/**
	 * 支付失败
	 */
	@Override
	public final void onPayFailure(String payResult, String extra, MMCPayController.ServiceContent serviceContent) {
		// A failure during a payment is not forwarded; the user gets the method choice again, and
		// the caller only hears of a failure that arrives with paying already false.
		if (paying) {
			paying = false;
			LogUtil.log((Object) TAG, "支付失败, 再次弹出支付列表选择框");
			showPayDialog();
		} else {
			if (payCallback != null) {
				LogUtil.log((Object) TAG, "支付失败!!!");
				payCallback.onPayFailure(payResult, extra, serviceContent);
			}
		}
	}

	/**
	 * 支付取消
	 */
	@Override
	public final void onPayCancel(String payResult, String extra, MMCPayController.ServiceContent serviceContent) {
		// Cancels follow the same rule as failures: during a payment the dialog is shown again,
		// and otherwise the cancel is forwarded if a callback is set.
		if (paying) {
			paying = false;
			LogUtil.log((Object) TAG, "用户取消, 再次弹出支付列表选择框");
			showPayDialog();
		} else {
			if (payCallback != null) {
				LogUtil.log((Object) TAG, "用户取消!!!");
				payCallback.onPayCancel(payResult, extra, serviceContent);
			}
		}
	}

}
