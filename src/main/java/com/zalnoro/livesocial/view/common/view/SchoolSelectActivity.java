/*
 * Shows a full list of schools, professions, industries or positions, chosen by the "type" extra,
 * and reports the user's pick over EventBus. initViews reads the extras, wires up the side bar,
 * list, search box and done button, then calls one of four loaders with a null name to fetch the
 * whole list. Each loader's callback runs on an io thread. A full list is stored in
 * schoolBeanList, indexed by getFirstCharPos and shown through updateUi on the UI thread. A search
 * result is instead handed to SearchResultActivity, and this screen closes.
 */
package com.zalnoro.livesocial.view.common.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.event.IndustryEvent;
import com.zalnoro.livesocial.event.JobEvent;
import com.zalnoro.livesocial.event.ProfessionEvent;
import com.zalnoro.livesocial.event.SchoolCheckedEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.util.SchoolComparator;
import com.zalnoro.livesocial.view.common.adapter.SchoolSelectAdapter;
import com.zalnoro.livesocial.view.common.bean.SchoolBean;
import com.zalnoro.livesocial.widget.LetterSideBar;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.utils.InputUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SchoolSelectActivity extends BaseMvpActivity {


    /**
     * Maps an initial letter, kept as a one-character string, to the first list row whose initial
     * starts with it; filled by getFirstCharPos and read by the side bar listener.
     */
    private Map<String, Integer> charPos = new HashMap<>();

    @BindView(R.id.ls_letter)
    LetterSideBar lsLetter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private SchoolSelectAdapter mAdapter;
    /**
     * The full list from the last loader call with a null name; it is written on the io thread in
     * the response callback and then shown by updateUi.
     */
    private List<SchoolBean> schoolBeanList;
    /**
     * One of the SearchResultActivity.SEARCH_TYPE_* values; it picks the title, the loader and the
     * event posted on a single tap.
     */
    private int type;
    /**
     * When true, taps toggle SchoolBean.checked and the done button sends the checked items; when
     * false, the first tap sends that one item and closes the screen.
     */
    private boolean multi;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "选择院校";
        mOptions.titleLeftId = R.mipmap.ic_close;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
        mOptions.showRightText = true;
        mOptions.rightTextStr = "完成";
        mOptions.rightTextColor = R.color.colorPrimary;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_school_select;
    }

    @Override
    protected void initViews() {
        // The done button starts hidden and is shown only in multi mode.
        mTextRight.setVisibility(View.GONE);
        // A missing extra falls back to the school type.
        type = getIntent().getIntExtra("type", SearchResultActivity.SEARCH_TYPE_SCHOOL);
        multi = getIntent().getBooleanExtra("multi", false);
        if (multi) {
            mTextRight.setVisibility(View.VISIBLE);
        }
        // The side bar letter is lowercased before lookup, so only initials stored in lowercase
        // match; a letter with no entry leaves the list where it is.
        lsLetter.setOnTouchingLetterChangedListener(s -> {
            Integer position = charPos.get(s.toLowerCase());
            if (position != null) {
                mRecyclerView.scrollToPosition(position);
            }
        });

        // The adapter starts empty; updateUi fills it once the full list arrives.
        mAdapter = new SchoolSelectAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Posts a SchoolCheckedEvent with the adapter's checked items and closes; the button can
        // only be pressed in multi mode, since it stays hidden otherwise.
        mTextRight.setOnClickListener(v -> {
            EventBus.getDefault().post(new SchoolCheckedEvent(mAdapter.getCheckedList()));
            finish();
        });

        // Any type not matched here, SEARCH_TYPE_JOB among them, gets the last title.
        if (type == SearchResultActivity.SEARCH_TYPE_SCHOOL) {
            mTextTitle.setText("选择院校");
        } else if (type == SearchResultActivity.SEARCH_TYPE_PROFESSION) {
            mTextTitle.setText("选择专业");
        } else if (type == SearchResultActivity.SEARCH_TYPE_INDUSTRY) {
            mTextTitle.setText("选择行业");
        } else {
            mTextTitle.setText("选择职业");
        }

        // In single mode the tapped bean is wrapped in a one-item list and sent as the event that
        // matches type, then the screen closes; each cast to ArrayList holds because data is
        // created as one.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SchoolBean bean = (SchoolBean) adapter.getItem(position);
            if (multi) {
                bean.checked = !bean.checked;
                mAdapter.notifyItemChanged(position);
            } else {
                if (type == SearchResultActivity.SEARCH_TYPE_SCHOOL) {
                    List<SchoolBean> data = new ArrayList<>();
                    data.add(bean);
                    EventBus.getDefault().post(new SchoolCheckedEvent((ArrayList<SchoolBean>) data));
                    SchoolSelectActivity.this.finish();
                } else if (type == SearchResultActivity.SEARCH_TYPE_PROFESSION) {
                    List<SchoolBean> data = new ArrayList<>();
                    data.add(bean);
                    EventBus.getDefault().post(new ProfessionEvent((ArrayList<SchoolBean>) data));
                    SchoolSelectActivity.this.finish();
                } else if (type == SearchResultActivity.SEARCH_TYPE_INDUSTRY) {
                    List<SchoolBean> data = new ArrayList<>();
                    data.add(bean);
                    EventBus.getDefault().post(new IndustryEvent((ArrayList<SchoolBean>)data));
                    SchoolSelectActivity.this.finish();
                } else {
                    List<SchoolBean> data = new ArrayList<>();
                    data.add(bean);
                    EventBus.getDefault().post(new JobEvent((ArrayList<SchoolBean>) data));
                    SchoolSelectActivity.this.finish();
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tvSearch is visible only while the field is empty.
                if (!TextUtils.isEmpty(s)) {
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the search key starts a search; returning false leaves the editor action
        // unconsumed.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputUtils.hideSoftInput(SchoolSelectActivity.this, etSearch);
                search();
            }
            return false;
        });

        // The progress shown here is hidden by loadComplete through updateUi, on success and on
        // failure alike.
        showProgress();
        // A null name marks the initial full load, whose result is shown here rather than
        // forwarded to the result screen.
        if (type == SearchResultActivity.SEARCH_TYPE_SCHOOL) {
            getSchoolList(null);
        } else if (type == SearchResultActivity.SEARCH_TYPE_PROFESSION) {
            getProfessionList(null);
        } else if (type == SearchResultActivity.SEARCH_TYPE_INDUSTRY) {
            getIndustryList(null);
        } else {
            getPositionList(null);
        }
    }

    /**
     * Runs the loader for the current type with the typed text; because that text is non-empty,
     * the response goes to startSearchResult and not into this list.
     */
    private void search() {
        if (TextUtils.isEmpty(etSearch.getText())) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            showProgress();
            if (type == SearchResultActivity.SEARCH_TYPE_SCHOOL) {
                getSchoolList(etSearch.getText().toString());
            } else if (type == SearchResultActivity.SEARCH_TYPE_PROFESSION) {
                getProfessionList(etSearch.getText().toString());
            } else if (type == SearchResultActivity.SEARCH_TYPE_INDUSTRY) {
                getIndustryList(etSearch.getText().toString());
            } else {
                getPositionList(etSearch.getText().toString());
            }
        }
    }

    /**
     * No presenter is used; requests are made directly from this activity.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    /**
     * Asks for every school in one page (page 1 with Integer.MAX_VALUE as the size), filtered by
     * name when one is given, and logs the elapsed milliseconds on success and after indexing.
     */
    private void getSchoolList(String name) {
        final long start = System.currentTimeMillis();
        Log.d(TAG, "getSchoolList  start ");
        RequestParameter parameter = new RequestParameter();
        parameter.pageSize = Integer.MAX_VALUE;
        parameter.pageNum = 1;
        if (!TextUtils.isEmpty(name)) {
            parameter.name = name;
        }

        // observeOn(Schedulers.io()) delivers loadSuccess on a background thread, so the views are
        // only touched through updateUi and startSearchResult, which both switch back with
        // runOnUiThread.
        RetrofitService.getInstance().getZRSJData("school/getSchoolList.do", Converter.parametertoMap(parameter))
                .compose(this.bindToLife())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            Log.d(TAG, "getSchoolList  success " + (System.currentTimeMillis() - start));
                            // name is the argument captured by this callback, so null here means
                            // this was the full load from initViews.
                            if (name == null) {
                                // Unlike the other three loaders, this list is not sorted here, so
                                // charPos is built from the order in which the response lists the
                                // schools.
                                schoolBeanList = JSON.parseArray(result, SchoolBean.class);

                                getFirstCharPos();

                                Log.d(TAG, "getSchoolList  sorttime2 " + (System.currentTimeMillis() - start));
                                updateUi(true, msg);
                            } else {
                                List<SchoolBean> resultList = JSON.parseArray(result, SchoolBean.class);
                                // Copied into an ArrayList so it can go into the Intent as a
                                // Serializable extra.
                                ArrayList<SchoolBean> arrayList = new ArrayList<>(resultList);
                                startSearchResult(arrayList);
                            }
                        } else {
                            // A code other than CODE_OK shows the server message and hides the
                            // progress, leaving the list as it was.
                            updateUi(false, msg);
                        }
                    }
                });
    }

    /**
     * Follows the same flow as getSchoolList on the profession endpoint, except that the full list
     * is sorted with SchoolComparator before indexing, so that rows sharing an initial are grouped
     * before getFirstCharPos records where each group starts.
     */
    private void getProfessionList(String name) {
        RequestParameter parameter = new RequestParameter();
        parameter.pageSize = Integer.MAX_VALUE;
        parameter.pageNum = 1;
        if (!TextUtils.isEmpty(name)) {
            parameter.name = name;
        }
        RetrofitService.getInstance().getZRSJData("profession/getProfessionList.do", Converter.parametertoMap(parameter))
                .compose(this.bindToLife())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            if (name == null) {
                                schoolBeanList = JSON.parseArray(result, SchoolBean.class);
                                Collections.sort(schoolBeanList, new SchoolComparator());
                                getFirstCharPos();
                                updateUi(true, msg);
                            } else {
                                List<SchoolBean> resultList = JSON.parseArray(result, SchoolBean.class);
                                ArrayList<SchoolBean> arrayList = new ArrayList<>(resultList);
                                startSearchResult(arrayList);
                            }
                        } else {
                            updateUi(false, msg);
                        }
                    }
                });
    }

    /**
     * Uses the industry-type endpoint with level 1; getPositionList calls the same endpoint with
     * level 2.
     */
    private void getIndustryList(String name) {
        RequestParameter parameter = new RequestParameter();
        parameter.pageSize = Integer.MAX_VALUE;
        parameter.pageNum = 1;
        parameter.level = 1;
        if (!TextUtils.isEmpty(name)) {
            parameter.name = name;
        }
        RetrofitService.getInstance().getZRSJData("industryType/getAllIndustryTypeList.do", Converter.parametertoMap(parameter))
                .compose(this.bindToLife())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            if (name == null) {
                                schoolBeanList = JSON.parseArray(result, SchoolBean.class);
                                Collections.sort(schoolBeanList, new SchoolComparator());
                                getFirstCharPos();
                                updateUi(true, msg);
                            } else {
                                List<SchoolBean> resultList = JSON.parseArray(result, SchoolBean.class);
                                ArrayList<SchoolBean> arrayList = new ArrayList<>(resultList);
                                startSearchResult(arrayList);
                            }
                        } else {
                            updateUi(false, msg);
                        }
                    }
                });
    }


    /**
     * Loads the list for any type other than school, profession or industry, using the same
     * endpoint as getIndustryList but with level 2.
     */
    private void getPositionList(String name) {
        RequestParameter parameter = new RequestParameter();
        parameter.pageSize = Integer.MAX_VALUE;
        parameter.pageNum = 1;
        parameter.level = 2;
        if (!TextUtils.isEmpty(name)) {
            parameter.name = name;
        }
        RetrofitService.getInstance().getZRSJData("industryType/getAllIndustryTypeList.do", Converter.parametertoMap(parameter))
                .compose(this.bindToLife())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            if (name == null) {
                                schoolBeanList = JSON.parseArray(result, SchoolBean.class);
                                Collections.sort(schoolBeanList, new SchoolComparator());
                                getFirstCharPos();
                                updateUi(true, msg);
                            } else {
                                List<SchoolBean> resultList = JSON.parseArray(result, SchoolBean.class);
                                ArrayList<SchoolBean> arrayList = new ArrayList<>(resultList);
                                startSearchResult(arrayList);
                            }
                        } else {
                            updateUi(false, msg);
                        }
                    }
                });
    }

    /**
     * Posted to the UI thread because it is called from the io-thread callback. Passes type as
     * "search_type", together with the multi flag, so SearchResultActivity picks the matching
     * adapter and mode. It then finishes this screen so it is not left beneath the result screen.
     */
    private void startSearchResult(ArrayList<SchoolBean> arrayList) {
        runOnUiThread(() -> {
            Intent intent = new Intent(SchoolSelectActivity.this, SearchResultActivity.class);
            intent.putExtra("search_type", type);
            intent.putExtra("result", arrayList);
            intent.putExtra("multi", multi);
            startActivity(intent);
            finish();
        });

    }

    // Remember the first list position of each initial letter for the side bar
    private void getFirstCharPos() {
        // c holds the first letter of the last recorded run; starting from Character.MIN_VALUE
        // means the first non-empty initial gets recorded.
        char c = Character.MIN_VALUE;
        for (int i = 0; i < schoolBeanList.size(); i++) {
            String initial = schoolBeanList.get(i).getInitial();
            // Beans with no initial are skipped and do not end the current run.
            if (TextUtils.isEmpty(initial)) {
                continue;
            }
            char first = initial.charAt(0);
            // Example: initials a, a, b, c give a→0, b→2, c→3; an ungrouped a, b, a ends with a→2,
            // because put replaces the earlier entry.
            if (first != c) {
                charPos.put(first + "", i);
                c = first;
            }
        }
    }

    /**
     * Called from the io-thread callbacks, so its work is posted to the UI thread. On success the
     * adapter gets schoolBeanList; on failure msg is shown as a toast. Either way, loadComplete
     * hides the progress shown before the request.
     */
    private void updateUi(boolean success, String msg) {
        runOnUiThread(() -> {
            if (success) {
                if (mAdapter != null) {
                    mAdapter.setNewData(schoolBeanList);
                }
            } else {
                CustomToast.showToast(msg);
            }
            loadComplete();
        });
    }

    /**
     * Launches the picker; type should be a SearchResultActivity.SEARCH_TYPE_* value, and
     * multiSelect becomes the "multi" extra read in initViews.
     */
    public static void start(Context context, int type, boolean multiSelect) {
        Intent intent = new Intent(context, SchoolSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("multi", multiSelect);
        context.startActivity(intent);
    }
}
