package com.pellaro.digitalcatalogue.mcq;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.digitalcatalogue.BaseActivity;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.mcq.model.QuestionarieCustomerInfo;
import com.pellaro.digitalcatalogue.mcq.model.Questions;
import com.pellaro.digitalcatalogue.mcq.model.QuestionsResponse;
import com.pellaro.digitalcatalogue.mcq.model.TriviaSubmitResponse;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterfaceMcq;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The quiz (options menu item item_testing): loads the trivia open to this user, lets the user
 * pick one when there are several, shows its questions one by one with their options, submits
 * the answers and shows the server's result. A trivia whose attempts are used up is not
 * started. The calls carry the login session ("session_key") as their apikey.
 */
public class MCQActivity extends BaseActivity {

    private APIInterfaceMcq api;
    private String apiKey;
    private TextView titleTv, progressTv, questionTv, resultTv;
    private RadioGroup optionsRg;
    private Button nextBtn;

    private QuestionsResponse trivia;
    private final JsonArray answers = new JsonArray();
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        titleTv = findViewById(R.id.mcq_title_tv);
        progressTv = findViewById(R.id.mcq_progress_tv);
        questionTv = findViewById(R.id.mcq_question_tv);
        optionsRg = findViewById(R.id.mcq_options_rg);
        nextBtn = findViewById(R.id.mcq_next_btn);
        resultTv = findViewById(R.id.mcq_result_tv);
        nextBtn.setOnClickListener(v -> next());

        api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterfaceMcq.class);
        apiKey = PreferenceManager.getUserPreference(this, "session_key", "");
        showResult("Loading...");
        api.GetAllTrivia(apiKey, 0, 20, String.valueOf(AppProperty.buyerUserID)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse body = response.body();
                if (body == null || !"success".equalsIgnoreCase(body.getStatus())) {
                    showResult(MessageList.error_fetching_data);
                    return;
                }
                ArrayList<QuestionsResponse> list = new Gson().fromJson(body.getData(), new TypeToken<ArrayList<QuestionsResponse>>() {
                }.getType());
                if (list == null || list.isEmpty()) {
                    showResult("No quiz is open for you right now.");
                } else if (list.size() == 1) {
                    loadTrivia(list.get(0).getTriviaId());
                } else {
                    String[] titles = new String[list.size()];
                    for (int i = 0; i < titles.length; i++) {
                        titles[i] = list.get(i).getTitle();
                    }
                    new AlertDialog.Builder(MCQActivity.this)
                            .setTitle("Choose a quiz")
                            .setItems(titles, (dialog, which) -> loadTrivia(list.get(which).getTriviaId()))
                            .setOnCancelListener(dialog -> finish())
                            .show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showResult(MessageList.msgErrorinConn);
            }
        });
    }

    private void loadTrivia(String triviaId) {
        api.getQuestions(apiKey, Integer.parseInt(triviaId)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse body = response.body();
                if (body == null || !"success".equalsIgnoreCase(body.getStatus())) {
                    showResult(MessageList.error_fetching_data);
                    return;
                }
                trivia = new Gson().fromJson(body.getData(), QuestionsResponse.class);
                titleTv.setText(trivia.getTitle());
                QuestionarieCustomerInfo info = trivia.getQuestionarieCustomerInfo();
                if (info != null && number(trivia.getMaxAttempts()) > 0 && number(info.getAttempts()) >= number(trivia.getMaxAttempts())) {
                    showResult("You have used all " + trivia.getMaxAttempts() + " attempts of this quiz. Points earned: " + info.getPoints());
                } else if (trivia.getQuestions() == null || trivia.getQuestions().isEmpty()) {
                    showResult(MessageList.no_data_found);
                } else {
                    showQuestion(0);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                showResult(MessageList.msgErrorinConn);
            }
        });
    }

    private static int number(String text) {
        return text == null || text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
    }

    private void showQuestion(int index) {
        current = index;
        Questions question = trivia.getQuestions().get(index);
        resultTv.setVisibility(View.GONE);
        setQuizVisible(View.VISIBLE);
        progressTv.setText("Question " + (index + 1) + " of " + trivia.getQuestions().size());
        questionTv.setText(question.getQuestion());
        optionsRg.removeAllViews();
        optionsRg.clearCheck();
        for (int i = 0; i < question.getOptions().size(); i++) {
            RadioButton option = new RadioButton(this);
            option.setId(i + 1);
            option.setText(question.getOptions().get(i));
            optionsRg.addView(option);
        }
        nextBtn.setText(index == trivia.getQuestions().size() - 1 ? "Submit" : "Next");
    }

    private void next() {
        int checked = optionsRg.getCheckedRadioButtonId();
        if (checked == -1) {
            showToast("Please choose an answer");
            return;
        }
        Questions question = trivia.getQuestions().get(current);
        JsonObject answer = new JsonObject();
        answer.addProperty("questionId", question.getQuestionId());
        answer.addProperty("answer", question.getOptions().get(checked - 1));
        answers.add(answer);
        if (current < trivia.getQuestions().size() - 1) {
            showQuestion(current + 1);
        } else {
            submit();
        }
    }

    private void submit() {
        Util.showProgressDialog(this);
        api.submitTrivia(apiKey, Integer.parseInt(trivia.getTriviaId()), AppProperty.buyerUserID,
                PreferenceManager.getUserPreference(this, "password", ""), answers.toString()).enqueue(new Callback<TriviaSubmitResponse>() {
            @Override
            public void onResponse(Call<TriviaSubmitResponse> call, Response<TriviaSubmitResponse> response) {
                Util.removeProgressDialog();
                TriviaSubmitResponse body = response.body();
                showResult(body != null ? body.getMessage() : MessageList.error_fetching_data);
            }

            @Override
            public void onFailure(Call<TriviaSubmitResponse> call, Throwable t) {
                Util.removeProgressDialog();
                showResult(MessageList.msgErrorinConn);
            }
        });
    }

    /** Hides the question and shows the message in its place. */
    private void showResult(String message) {
        setQuizVisible(View.GONE);
        resultTv.setVisibility(View.VISIBLE);
        resultTv.setText(message);
    }

    private void setQuizVisible(int visibility) {
        progressTv.setVisibility(visibility);
        questionTv.setVisibility(visibility);
        optionsRg.setVisibility(visibility);
        nextBtn.setVisibility(visibility);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
