package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.view.View;

import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

import io.reactivex.functions.Consumer;

/**
 * The Long it receives is ignored. It removes the cover view from the root, then the header from
 * the root.
 */
class ExampleRemoveViewConsumer implements Consumer<Long> {

  final YunChengDevelopExampleFragment fragment;
  final View view;
  final View header;

  ExampleRemoveViewConsumer(YunChengDevelopExampleFragment fragment, View view, View header) {
    this.fragment = fragment;
    this.view = view;
    this.header = header;
  }

  @Override
  public void accept(Long aLong) {
    ViewUtils.removeLoadingView(fragment.rootView, view);
    fragment.rootView.removeView(header);
  }
}
