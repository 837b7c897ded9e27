package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookApi extends BaseApi {

    public PhoneBookApi(Context context) {
        super(context);
    }

    public void uploadPhoneBook(String mySelfTelephone, String telephoneList, ResponseListener listener) {
        List<NameValuePair> pl = new ArrayList<NameValuePair>();
        pl.add(new NameValuePair("SelfTelephone", mySelfTelephone));
        pl.add(new NameValuePair("TelephoneList", telephoneList));

        WebRequest.asyncWebResultCall(context, "/v3/phone/book/upload/", pl, listener);
    }
}
