/*
 * Runs an account security check driven by the server. On view creation it takes the signed-in
 * UserInfo from AppHolder and requests a user token. Once the token is stored, step 0 is
 * submitted, and the state code of each answer decides what comes next: showing security
 * questions, asking for a second password, handing off to phone binding, or showing a message and
 * closing. The step field is shared between onNextClick, submitVerify and handleResponse. It
 * selects both the input checks and the endpoint, so a submit always follows a successful token
 * request.
 */
package com.tg.live.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.charm.live.R;
import com.google.android.material.textfield.TextInputLayout;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.EncodeHelper;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.Response;
import com.tg.live.entity.SecurityResult;
import com.tg.live.entity.UserInfo;
import com.tg.live.net.PaddedStrings;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.ToastUtil;

import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import rxhttp.wrapper.param.RxHttp;

public class SecurityVerifyFragment extends BaseFragment {

    private Activity activity;
    public LinearLayout securityQuestionLayout;
    public LinearLayout secondPasswordLayout;
    private TextInputLayout answer1Layout;
    private TextInputLayout answer2Layout;
    private TextInputLayout answer3Layout;
    public EditText answerOneInput;
    public EditText answerTwoInput;
    public EditText answerThreeInput;
    public EditText secondPasswordInput;
    public Button nextButton;
    private UserInfo userInfo;
    /**
     * 0 means the initial check, 1 the security questions and 2 the second password. requestToken
     * sets it to 0, and handleResponse or onNextClick move it forward.
     */
    private int step;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_security_verify, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // Requires the Application to be AppHolder with userInfo already set. requestToken uses it
        // straight away.
        userInfo = ((AppHolder) activity.getApplication()).userInfo;
        // 请求token
        requestToken();

    }


    /**
     * 首先需要获取一个token
     *
     */
    public void requestToken() {
        // 初始化当前步骤
        step = 0;
        // The password is hashed and passed through PaddedStrings.addNoise. The whole query string
        // is then encoded and padded again, and sent as the single "param" field.
        String paramStr = new StringBuilder("userIdx=").append(userInfo.getIdx())
                .append("&pType=1")
                .append("&userId=").append(userInfo.getUserName())
                .append("&password=").append(PaddedStrings.addNoise(HashUtil.hash(userInfo.getPassword())))
                .toString();
        // On success the token is saved and step 0 is submitted; on failure the error message is
        // shown as a toast.
        RxHttp
                .postFormBody("ThirdApi/getUserToken.aspx")
                .setDomainToMobileIfAbsent()
                .add("param", PaddedStrings.encodeAndAddNoise(paramStr))
                .asResponse(Map.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(
                        data -> {
                            saveToken(data);
                        },
                        e -> showError(e));
    }

    /**
     * 保存token
     */
    private void saveToken(Map data) throws Exception {
        // Takes the userToken value from the response map. A missing key makes toString throw
        // inside the subscriber. Submission uses the step that requestToken has just reset to 0.
        userInfo.setToken(data.get("userToken").toString());
        submitVerify(step);
    }

    /**
     * 显示错误
     */
    private static void showError(Throwable e) throws Exception {
        ToastUtil.showMessage(e.getMessage());
    }

    /**
     * Called from onCreateView, so the fields exist before onViewCreated starts the request whose
     * response fills them.
     */
    private void initViews(View view) {

        securityQuestionLayout = view.findViewById(R.id.security_question_layout);
        secondPasswordLayout = view.findViewById(R.id.second_password_layout);
        answer1Layout = view.findViewById(R.id.answer1_layout);
        answer2Layout = view.findViewById(R.id.answer2_layout);
        answer3Layout = view.findViewById(R.id.answer3_layout);
        answerOneInput = view.findViewById(R.id.answerOne);
        answerTwoInput = view.findViewById(R.id.answerTwo);
        answerThreeInput = view.findViewById(R.id.answerThree);
        secondPasswordInput = view.findViewById(R.id.second_password);

        nextButton = view.findViewById(R.id.next_step);
        nextButton.setOnClickListener(v -> onNextClick(v));
    }

    /**
     * In steps 0 and 1, every visible answer field must be non-empty; hidden fields are skipped,
     * so a user with one question fills only one. Passing sets step to 1, so the step 2 check
     * below cannot also run on the same click. In step 2, a second password shorter than 6
     * characters is rejected and cleared.
     */
    private void onNextClick(View v) {
        KeyboardUtils.hideKeyboard(activity);
        if (step == 0 || step == 1) {
            if (answer1Layout.getVisibility() == View.VISIBLE && answerOneInput.getText().toString().equals("")) {
                ToastUtil.showResToast(R.string.answer_null);
                return;
            }
            if (answer2Layout.getVisibility() == View.VISIBLE && answerTwoInput.getText().toString().equals("")) {
                ToastUtil.showResToast(R.string.answer_null);
                return;
            }
            if (answer3Layout.getVisibility() == View.VISIBLE && answerThreeInput.getText().toString().equals("")) {
                ToastUtil.showResToast(R.string.answer_null);
                return;
            }
            step = 1;
            submitVerify(step);
        }
        if (step == 2) {
            if (secondPasswordInput.getText().toString().length() < 6) {
                ToastUtil.showResToast(R.string.password_wrong);
                secondPasswordInput.setText("");
                return;
            }
            submitVerify(step);
        }
    }


    /**
     * Does nothing until userInfo is set. Step 0 sends userId, token and userIdx as plain fields.
     * Steps 1 and 2 send one encoded "param" field.
     */
    private void submitVerify(int index) {
        if (userInfo == null) return;

        String userId = userInfo.getUserName();
        int userIdx = userInfo.getIdx();
        String token = userInfo.getToken();
        String paramStr = "";

        // Each answer and question is encoded on its own, and the joined string is encoded once
        // more. The question text comes from the layout hints that handleResponse set. A layout
        // that never received a hint yields the text "null" through String.valueOf.
        if (index == 1) {
            String answer1 = EncodeHelper.encode(answerOneInput.getText().toString());
            String answer2 = EncodeHelper.encode(answerTwoInput.getText().toString());
            String answer3 = EncodeHelper.encode(answerThreeInput.getText().toString());
            String questionOne = EncodeHelper.encode(String.valueOf(answer1Layout.getHint()));
            String questionTwo = EncodeHelper.encode(String.valueOf(answer2Layout.getHint()));
            String questionThree = EncodeHelper.encode(String.valueOf(answer3Layout.getHint()));

            String param = new StringBuilder("userId=").append(userId)
                    .append("&answerOne=").append(answer1)
                    .append("&answerTwo=").append(answer2)
                    .append("&answerThree=").append(answer3)
                    .append("&questionOne=").append(questionOne)
                    .append("&questionTwo=").append(questionTwo)
                    .append("&questionThree=").append(questionThree)
                    .append("&key=").append(token)
                    .append("&userIdx=").append(userIdx).toString();

            paramStr = EncodeHelper.encode(param);
        } else if (index == 2) {
            String secondPassword = EncodeHelper.encode(secondPasswordInput.getText().toString());
            StringBuilder p = new StringBuilder(secondPassword);
            Random random = new Random();
            // Two random digits are inserted after encoding, at index 5 and then at index 2, so
            // the first digit moves to index 6. Example: "abcdefg" becomes "abcde1fg", then
            // "ab7cde1fg". An encoded value shorter than 5 characters makes insert throw
            // StringIndexOutOfBoundsException.
            p.insert(5, random.nextInt(10));
            p.insert(2, random.nextInt(10));
            String param = new StringBuilder("userId=").append(userId)
                    .append("&userIdx=").append(userIdx)
                    .append("&secondPwd=").append(p.toString())
                    .append("&key=").append(token)
                    .toString();
            paramStr = EncodeHelper.encode(param);

        }
        // Created with the step 0 URL; the switch below sets the URL and fields for each step.
        RxHttp request =RxHttp.postFormBody("Api/PhoneBind/validEncrypted.aspx");

        switch (index) {
            case 0:
                request.setUrl("Api/PhoneBind/validEncrypted.aspx");
                request.add("userId", userId);
                request.add("key",token);
                request.add("userIdx", String.valueOf(userIdx));
                break;
            case 1:
                request.setUrl("Api/PhoneBind/validAnswer.aspx");
                request.add("param", paramStr);
                break;
            case 2:
                request.setUrl("Api/PhoneBind/validSecondPwd.aspx");
                request.add("param", paramStr);
                break;
        }
        // Every step shares one response path; the state code in the body decides the next screen.
        request.setDomainToMobileIfAbsent().asObject(Response.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(data -> {
                    handleResponse(data);
                });
    }

    /**
     * 处理请求回来的参数
     *
     */
    private void handleResponse(Response data) throws Exception {
        // The response data is converted into SecurityResult, and its state code picks the branch.
        // Codes not listed here change nothing and leave step as it was.
        SecurityResult result = JsonUtil.convertObject(data.getData(), SecurityResult.class);
        String state = result.getState().getCode();
        switch (state) {
            case "A00001":
                String q1 = result.getResults().getQuestion1();
                String q2 = result.getResults().getQuestion2();
                String q3 = result.getResults().getQuestion3();

                // Only questions returned non-null get a visible field and a hint. submitVerify
                // later reads those hints back as the question text.
                if (q1 != null) {
                    answer1Layout.setHint(q1);
                    answer1Layout.setVisibility(View.VISIBLE);
                }
                if (q2 != null) {
                    answer2Layout.setHint(q2);
                    answer2Layout.setVisibility(View.VISIBLE);
                }
                if (q3 != null) {
                    answer3Layout.setHint(q3);
                    answer3Layout.setVisibility(View.VISIBLE);
                }
                securityQuestionLayout.setVisibility(View.VISIBLE);
                step = 1;
                nextButton.setVisibility(View.VISIBLE);

                break;
            case "A00009":
                // Shows the second-password input and moves to step 2, so the next click takes the
                // password check path.
                secondPasswordInput.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                step = 2;
                secondPasswordInput.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                break;
            // Both codes hand off to phone binding by posting a bind PhoneAction at step 0. This
            // screen stays open.
            case "A00007":
            case "A00006":
                PhoneAction phoneAction = new PhoneAction();
                phoneAction.setAction("bind");
                phoneAction.setStep(0);
                EventBus.getDefault().post(phoneAction);
                break;
            // Shows the server message, then closes the screen.
            case "A00012":
                ToastUtil.showMessage(result.getState().getMsg());
                activity.finish();
                break;
            // Each of these codes shows the server message and closes the screen.
            case "A00004":
            case "A00005":
            case "A00011":
            case "A00002":
            case "A00003":
                ToastUtil.showMessage(result.getState().getMsg());
                activity.finish();
                break;
        }
    }

}
