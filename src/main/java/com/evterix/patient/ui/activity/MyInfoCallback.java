/*
 * Loads the user's profile into WDZLActivity: it shows the loading dialog on start, then fills the
 * sex, area and birthday views from the returned MyInfo.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.MyInfo;

class MyInfoCallback extends com.evterix.patient.base.JsonRequestParams.EntityResponseHandler
{
    final WDZLActivity activity;

    MyInfoCallback(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        activity.myInfo = entity.toObj(MyInfo.class);
        activity.province = activity.myInfo.getParentAreaName();
        activity.city = activity.myInfo.getAreaname();
        // Both the sex view and the area view keep a display text and a tag. Later code can read
        // the tag, which holds the code or id, without parsing the text.
        activity.sexView.setText(activity.myInfo.getSexStr());
        activity.sexView.setTag(activity.myInfo.getSex());
        // With an empty parent area only the area name is shown. Otherwise the text joins the two
        // names with a dash, for example "ProvinceA-CityB".
        if (activity.province.equals(""))
        {
            activity.areaView.setText(activity.myInfo.getAreaname());
        } else
        {
            activity.areaView.setText((new StringBuilder(String.valueOf(activity.myInfo.getParentAreaName()))).append("-").append(activity.myInfo.getAreaname()).toString());
        }
        activity.areaView.setTag(activity.myInfo.getAreaid());
        // Preselects the same area in the area dialog, so opening it starts from the saved value.
        activity.areaDialog.selectCityById(activity.myInfo.getAreaid());
        activity.birthView.setText(activity.myInfo.getBirthday());
        activity.loadingDialog.cancel();
    }

    @Override
    public void onStart()
    {
        activity.loadingDialog.show();
    }

    @Override
    public void onMessage(String s)
    {
        // A failure message only closes the dialog and shows no toast.
        activity.loadingDialog.cancel();
    }
}
