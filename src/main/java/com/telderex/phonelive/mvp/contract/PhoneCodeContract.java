/*
 * Declares the types for phone verification codes: the model requests a code and verifies one,
 * each keyed by phone number and country code, and the view gets the phone number and the
 * RandomCodeBean through separate callbacks.
 */
package com.telderex.phonelive.mvp.contract;

import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.mvp.base.BasePresenter;
import com.telderex.phonelive.mvp.base.UiContract;

public interface PhoneCodeContract {
    interface PhoneCodeModel {
        io.reactivex.Observable<JsonBean<RandomCodeBean>> requestRandomCode(String phone, String countryCode, String type);
        io.reactivex.Observable<JsonBean<BeanNo>> verifyRandomCode(String phone, String countryCode, String code);
    }

    interface PhoneCodeView extends UiContract {
        void showPhone(String phone);
        void showRandomCode(RandomCodeBean bean);
    }

    /**
     * Declares no abstract methods of its own.
     */
    abstract class PhoneCodePresenter extends BasePresenter<PhoneCodeView, PhoneCodeModel> {

    }
}
