/*
 * Shows a single-choice list of hotels: selectedStates keeps one flag per row, and initState
 * rewrites them all so only the chosen position is true, then redraws every row so the check
 * images follow. Taps on a row and taps on its check image both select that row before being
 * passed on to the HotelClickListener. The first hotel starts selected, and getSelectedHotel
 * returns the current choice.
 */
package com.fentaren.sxy.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.course.ClassDetailModel;

import java.util.ArrayList;

public class SxySelectHotelRecyclerAdapter extends BaseQuickAdapter<ClassDetailModel.DataBean.HotelListBean,BaseViewHolder>
                                            implements BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {
    private ArrayList<ClassDetailModel.DataBean.HotelListBean> hotels;
    private HotelClickListener clickListener;
    /**
     * Maps row position to selected flag; initState fills every index from 0 to size-1 in order,
     * so keys and storage indexes coincide.
     */
    private SparseBooleanArray selectedStates;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassDetailModel.DataBean.HotelListBean hotelListBean) {
        bindHotel(baseViewHolder,hotelListBean);
    }

    /**
     * data must not be null, since its size is read here; the adapter registers itself for both
     * click kinds so they reach the methods below.
     */
    public SxySelectHotelRecyclerAdapter(ArrayList<ClassDetailModel.DataBean.HotelListBean> data, HotelClickListener clickListener) {
        super(R.layout.sxy_class_detail_select_hotel_recycler_item, data);
        this.hotels = data;
        this.clickListener = clickListener;
        selectedStates = new SparseBooleanArray(data.size());
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
        // Starts with the first row selected; with an empty list nothing is marked and
        // getSelectedHotel returns null.
        initState(0);
    }
    /**
     * Rewrites every flag, e.g. selectPos 2 in a four-item list gives false, false, true, false; a
     * position outside the list leaves all false. notifyDataSetChanged then redraws every row's
     * check image.
     */
    public void initState(int selectPos){
        for (int i = 0;i < hotels.size();i++ ){
            if(i == selectPos){
                selectedStates.put(i,true);
            }else {
                selectedStates.put(i,false);
            }
        }
        notifyDataSetChanged();
    }

    protected void bindHotel(BaseViewHolder helper, ClassDetailModel.DataBean.HotelListBean item) {
        helper.setText(R.id.sxy_class_detail_tv_dialog_recycler_item_hotel_name, item.getHotel_name());
        helper.setText(R.id.sxy_class_detail_tv_dialog_recycler_item_hotel_address, item.getHotel_address());
        // Registers the check image as a child view so its taps go to onItemChildClick rather than
        // onItemClick.
        helper.addOnClickListener(R.id.sxy_class_detail_tv_dialog_recycler_item_hotel_img);
        // valueAt by layout position works because keys run 0 to n-1 in order.
        if(selectedStates.valueAt(helper.getLayoutPosition())){
            helper.setImageResource(R.id.sxy_class_detail_tv_dialog_recycler_item_hotel_img,R.mipmap.ic_cbx_confirm_order_checked);
        }else {
            helper.setImageResource(R.id.sxy_class_detail_tv_dialog_recycler_item_hotel_img,R.mipmap.ic_cbx_confirm_order_unchecked);
        }
    }
    @Nullable
    public ClassDetailModel.DataBean.HotelListBean getSelectedHotel(){
        for (int i = 0;i < selectedStates.size();i++ ){
            if(selectedStates.valueAt(i)){
                return hotels.get(selectedStates.keyAt(i));
            }
        }
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reselects only when the row isn't already selected, avoiding a full redraw; the listener
        // is called either way.
        if(! selectedStates.valueAt(position)){
            initState(position);
        }
        if(clickListener != null){
            clickListener.onClick(adapter, view, position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(! selectedStates.valueAt(position)){
            initState(position);
        }
        if(clickListener != null){
            clickListener.onClick(adapter, view, position);
        }
    }

    /**
     * Receives each row and check-image tap after the selection has been updated.
     */
    public interface HotelClickListener{
        void onClick(BaseQuickAdapter adapter, View view, int position);
    }
}
