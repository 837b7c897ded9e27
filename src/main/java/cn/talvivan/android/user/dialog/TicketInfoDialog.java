/*
 * Shows one ticket's name, price, purchase description and refund terms, with a close button.
 * Views are bound in onCreate and then filled from the Product passed to the constructor.
 */
package cn.talvivan.android.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.model.Product;

public class TicketInfoDialog extends Dialog {


    /**
     * May be null. In that case every view keeps its layout content and the close view gets no
     * listener.
     */
    private Product ticket;

    @BindView(R.id.ticket_price_title)
    LinearLayout ticketPriceTitle;
    @BindView(R.id.ticket_info_name)
    TextView ticketInfoName;
    @BindView(R.id.ticket_info_price)
    TextView ticketInfoPrice;
    @BindView(R.id.ticket_price_info_text)
    TextView ticketPriceInfoText;
    @BindView(R.id.ticket_refund_info_text)
    TextView ticketRefundInfoText;
    @BindView(R.id.ticket_refund_info)
    LinearLayout ticketRefundInfo;
    @BindView(R.id.ticket_info_close)
    RelativeLayout ticketInfoClose;

    public TicketInfoDialog(Context context, Product ticket) {
        super(context);
        this.ticket = ticket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ticket_info);
        ButterKnife.bind(this);
        populate();
    }


    private void populate() {

        if (ticket != null){
            ticketInfoName.setText(ticket.getName());
            // The price is shown with a fixed currency suffix appended.
            ticketInfoPrice.setText(ticket.getPrice() + "元");
            ticketPriceInfoText.setText(ticket.getPurchaseDesc());

            // A refund permit of 0 shows a fixed no-refund notice. Any other value shows the
            // refund rule, or hides the whole refund section when the rule is null or empty.
            if (ticket.getRefundPermit() == 0){
                ticketRefundInfoText.setText("本票一旦售出，不予退款");
            }else {
                if (ticket.getRefundRule() != null && ticket.getRefundRule().length() != 0)
                    ticketRefundInfoText.setText(ticket.getRefundRule());
                else
                    ticketRefundInfo.setVisibility(View.GONE);
            }


            // Set only inside the null check, so without a ticket this view does nothing on click.
            ticketInfoClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
