/*
 * Holds only the callback type that reports which product, by name, was tapped.
 */
package oms.mmc.app.eightcharacters.adapter;

/**
 * 开运产品列表：点击产品时回调的接口
 */
public class KaiyunProductAdapter {

    public interface ProductClickListen {
        void productClickListen(String productName);
    }
}
