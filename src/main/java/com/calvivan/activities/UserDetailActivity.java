package com.calvivan.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvivan.R;
import com.calvivan.adapters.SessionsListAdapter;
import com.calvivan.dialogs.DialogReportProblem;
import com.calvivan.helpers.ContactsHelper;
import com.calvivan.helpers.FollowedHelper;
import com.calvivan.service.ApiManager;
import com.calvivan.service.model.base.BaseCallback;
import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.base.EntityDataList;
import com.calvivan.service.model.response.Action;
import com.calvivan.service.model.response.Followed;

/**
 * Detail of one followed entry, passed under KEY_USER_OBJ: its sessions, a problem report and its
 * removal, which finishes with RESULT_OK so that the list reloads.
 */
public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.iv_user_detail_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_user_detail_name)
    TextView tvName;
    @BindView(R.id.tv_user_detail_number)
    TextView tvNumber;
    @BindView(R.id.rv_sessions)
    RecyclerView rvSessions;

    Followed followed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        followed = (Followed) getIntent().getSerializableExtra("KEY_USER_OBJ");

        tvName.setText(followed.name);
        tvNumber.setText(ContactsHelper.getRawNumber(followed.waId));
        FollowedHelper.setImage(followed.pictureUrl, ivPicture);
        rvSessions.setLayoutManager(new LinearLayoutManager(this));
        loadSessions();
    }

    void loadSessions() {
        ApiManager.getApiInterface().getActions(followed.id).enqueue(new BaseCallback<EntityDataList<Action>>() {
            @Override
            public void successCode(EntityDataList<Action> response) {
                if (response.data != null) {
                    rvSessions.setAdapter(new SessionsListAdapter(response.data));
                }
            }

            @Override
            public void failure(Throwable t) {
                showDefaultServiceErrorMessage(UserDetailActivity.this);
            }
        });
    }

    @OnClick(R.id.btn_report_problem)
    public void onReportClicked() {
        new DialogReportProblem(this, followed);
    }

    @OnClick(R.id.btn_remove_follow)
    public void onRemoveClicked() {
        showProgress();
        ApiManager.getApiInterface().removeFromFollowList(followed.id).enqueue(new BaseCallback<EntityData<Boolean>>() {
            @Override
            public void successCode(EntityData<Boolean> response) {
                dismissProgress();
                FollowedHelper.removeFromDb(UserDetailActivity.this, followed.waId);
                finishWithResult(RESULT_OK);
            }

            @Override
            public void otherCode(EntityData<Boolean> response) {
                dismissProgress();
                showDefaultServiceErrorMessage(UserDetailActivity.this);
            }

            @Override
            public void failure(Throwable t) {
                dismissProgress();
                showDefaultServiceErrorMessage(UserDetailActivity.this);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }
}
