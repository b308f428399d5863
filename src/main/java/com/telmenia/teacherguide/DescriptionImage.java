package com.telmenia.teacherguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telmenia.teacherguide.adapter.ViewFlipperCustomAdapterImage;

import java.sql.SQLException;

/**
 * Pages through image posts, opened at the tapped cell; type and pos as in Description. The
 * adapter gets this activity too, for its share sheet.
 */
public class DescriptionImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_image);
        Intent intent = getIntent();
        int pos = intent.getIntExtra("pos", 0);
        int type = intent.getIntExtra("type", 1000);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        ViewPager viewPager = findViewById(R.id.pager);
        try {
            viewPager.setAdapter(new ViewFlipperCustomAdapterImage(this,
                    type == 1000 ? dataBaseHelper.getStatusImageList() : dataBaseHelper.getStatusImageList(type), pos, type, this));
            viewPager.setCurrentItem(pos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
