/*
 * Runs a form of three input rows (real name, ID card number and contact telephone) with an
 * optional title bar above them. The latest text of each row is kept in a field that callers read
 * through the getters. The constructor binds the views and then runs initFields, which gives each
 * row a label and hint through ItemViewBinder.bindInputItem, along with a TextWatcher that copies
 * the text after each change. Each getter returns null until its row's watcher has fired at least
 * once, since only those watchers write the fields.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.util.ItemViewBinder;

public class RealInfoController extends BaseController {
    private ViewHolder holder;
    /**
     * The latest text of each row, written only by that row's afterTextChanged.
     */
    private String realName;
    private String idCard;
    private String telephone;
    /**
     * The EditText children of the ID and telephone rows, looked up in initFields so their input
     * types can be set.
     */
    private EditText idCardInput;
    private EditText telephoneInput;

    public RealInfoController(Context context, View view) {
        super(context, view);
        // holder must exist before initFields runs, because initFields reads the row views from
        // it.
        setHolder(new ViewHolder(this.view));
        initFields();
    }

    /**
     * Only afterTextChanged records text. The other two watcher callbacks are left empty, so each
     * field ends up holding the complete text after every edit.
     */
    private void initFields() {
        ItemViewBinder.bindInputItem(holder.realName,
                context.getResources().getString(R.string.real_name),
                context.getResources().getString(R.string.hint_real_name),
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        realName = s.toString();
                    }
                });
        // Each row is searched for its child with id input, and that child must be an EditText or
        // the cast fails.
        idCardInput = (EditText) holder.realIdCard.findViewById(R.id.input);
        // Gives the ID card field a text keyboard, as the last character may be the letter X.
        idCardInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        ItemViewBinder.bindInputItem(holder.realIdCard,
                context.getResources().getString(R.string.identity_number),
                context.getResources().getString(R.string.hint_real_id_card),
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        idCard = s.toString();
                    }
                });
        telephoneInput = (EditText) holder.realTelephone.findViewById(R.id.input);
        // The phone row gets the phone input type, so the keyboard shown is a phone keypad.
        telephoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        ItemViewBinder.bindInputItem(holder.realTelephone,
                context.getResources().getString(R.string.contact_telephone_number),
                context.getResources().getString(R.string.hint_real_telephone),
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        telephone = s.toString();
                    }
                });
    }

    /**
     * The title text is applied only when the bar is shown. With needTitle false, the bar is
     * hidden with GONE, so it takes no space, and its old text stays as is.
     */
    public void showRealTitle(boolean needTitle, String title){
        if(needTitle){
            holder.realTitleView.setVisibility(View.VISIBLE);
            holder.realTitle.setText(title);
        }else{
            holder.realTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the text exactly as typed, without trimming or checking; null if the row was never
     * edited.
     */
    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getTelephone() {
        return telephone;
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The three rows are plain Views because the controller looks up each row's EditText by the id
     * input. realTitleView is the bar that showRealTitle shows or hides around realTitle.
     */
    class ViewHolder{
        @BindView(R.id.real_name)
        View realName;
        @BindView(R.id.real_id_card)
        View realIdCard;
        @BindView(R.id.real_telephone)
        View realTelephone;
        @BindView(R.id.real_title)
        TextView realTitle;
        @BindView(R.id.real_title_View)
        LinearLayout realTitleView;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
