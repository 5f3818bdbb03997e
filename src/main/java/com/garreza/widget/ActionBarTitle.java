/*
 * Wraps the title bar views of an activity's layout so screens can restyle them. The constructor
 * looks up the bar, icon, title and two buttons by id in the given activity, so it must run after
 * that activity's setContentView or the lookups find nothing. The getters hand those views to
 * callers. The object listens to clicks on both buttons itself, and callers may replace either
 * listener.
 */
package com.garreza.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.beauty.R;

public class ActionBarTitle implements View.OnClickListener {

    private RelativeLayout bar;
    private ImageView titleIcon;
    private Button back;
    private Button right;
    private TextView title;
    private Activity activity;

    public ActionBarTitle(Activity activity) {
        this.activity = activity;
        this.bar = (RelativeLayout) activity.findViewById(R.id.bar);
        this.titleIcon = (ImageView) activity.findViewById(R.id.title_icon);
        this.back = (Button) activity.findViewById(R.id.back);
        this.back.setOnClickListener(this);
        this.title = (TextView) activity.findViewById(R.id.title);
        this.right = (Button) activity.findViewById(R.id.right);
        this.right.setOnClickListener(this);
    }

    public Button getBack() {
        return back;
    }

    public TextView getTitle() {
        return title;
    }

    public Button getRight (){
        return right;
    }

    public ImageView getTitleIcon() {
        return titleIcon;
    }

    public RelativeLayout getBar (){
        return bar;
    }

    @Override
    public void onClick(View v) {
       // Right-button clicks also arrive here but match no case, so they do nothing until a caller
       // sets its own listener; back finishes the activity.
       switch (v.getId()){
           case R.id.back:
               activity.finish();
               break;
       }
    }
}
