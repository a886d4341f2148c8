/*
 * Shows a list of Contact objects in a RecyclerView: each row inflates contacts_item, writes the
 * contact's name and rebuilds a stack of tappable phone TextViews, passing a tapped number on to
 * an optional PhoneNumberClickListener. It also acts as a SectionIndexer keyed on each contact's
 * getFirstChar value, so an index bar can jump from a character to the first matching row. The
 * list passed in is stored as is, not copied.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.Contact;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> implements SectionIndexer{

    private List<Contact> contacts;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Callback the host sets to receive the text of a tapped phone number; it may stay null, in
     * which case a tap is only logged.
     */
    public interface PhoneNumberClickListener{
        void onPhoneNumberClick(String phoneNumberStr);
    }
    private PhoneNumberClickListener phoneNumberClickListener;

    public PhoneNumberClickListener getOnPhoneNumberClickListener() {
        return phoneNumberClickListener;
    }

    public void setOnPhoneNumberClickListener(PhoneNumberClickListener listener) {
       this.phoneNumberClickListener = listener;
   }

    /**
     * The inflater is built once from the context and reused for every row; contacts may be null,
     * which getItemCount treats as zero rows.
     */
    public ContactsAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contacts_item,parent,false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        holder.nameView.setText(contacts.get(position).getName());
        List<String> phones = contacts.get(position).getPhones();
        // Rows are recycled, so phone views left from the previous contact must be cleared before
        // this contact's numbers are added, or numbers would pile up across binds; a contact with
        // null or empty phones ends with an empty container.
        holder.phonesContainer.removeAllViews();
        if(phones != null && phones.size() > 0){


            //循环创建textviw
            for(String phone : phones){
                // One view per number, so a contact with two numbers gets two stacked views.
                TextView textView = createPhoneView();
                textView.setText(phone);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read back from the clicked view rather than taken from the
                        // loop variable, so the callback gets whatever text that view shows.
                        LogUtils.e("点击了号码 ："+((TextView)v).getText().toString());
                        if(phoneNumberClickListener != null){
                            phoneNumberClickListener.onPhoneNumberClick(((TextView)v).getText().toString());
                        }
                    }
                });
                holder.phonesContainer.addView(textView);
            }
        }
    }

    @Override
    public int getItemCount() {
       return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The section number is the contact's getFirstChar value itself, not an index into
     * getSections.
     */
    @Override
    public int getSectionForPosition(int position) {
        //获取pos位置的firstChar
        return contacts.get(position).getFirstChar();
    }

    /**
     * Linear scan that returns the first row whose first character equals section; e.g. first
     * characters A, A, B and section 'B' give 2, and a character no row has gives -1.
     */
    @Override
    public int getPositionForSection(int section) {
        //查找第一个firstChar == section
        for (int pos = 0; pos < getItemCount(); pos++){
            if(contacts.get(pos).getFirstChar() == section){
                return pos;
            }
        }
        return -1;
    }

    /**
     * Holds the name view and the container that onBindViewHolder empties and refills with phone
     * views.
     */
    public final class ContactViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        LinearLayout phonesContainer;
        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            phonesContainer = itemView.findViewById(R.id.ll_phones);
        }
    }

    /**
     * Builds a full-width, wrap-height view with 8dp padding on every side, converted to pixels
     * for the screen density, to fit the vertical phone container.
     */
    private TextView createPhoneView(){
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(params);
        int padding = DensityUtil.dp2px(context,8.0F);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }


}
