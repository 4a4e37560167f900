package cn.melsavan.icfw.car_module.mvp.contract;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

/**
 * 定义 Contract 接口类规范了一个功能模块的 Model 层, View 层和 Preseater 层所需实现的方法
 * 并且可以很方便的让我们看到某个页面的所有逻辑, 省去了写文档和到处找实现类的麻烦
 */
public interface CarTestContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

    }

    /**
     * Both View and Model declare nothing beyond what IView and IModel already require.
     */
    interface Model extends IModel {

    }
}
