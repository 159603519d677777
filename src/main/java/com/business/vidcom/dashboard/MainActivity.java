package com.business.vidcom.dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.business.fenverix.model.LoginModel;
import com.fenverix.ActivityMainBinding;

/**
 * The main screen after login. The statics carry the agent's session for the screens that open
 * from it; they are filled from the login data when it opens.
 */
public class MainActivity extends AppCompatActivity {

    public static ActivityMainBinding binding;
    public static String loginSession, userId, userName, walletBalance, dmtWalletBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LoginModel loginModel = LoginModel.getInstance();
        loginSession = loginModel.getLoginsession();
        userId = loginModel.getUserid();
        userName = loginModel.getUsername();
        walletBalance = loginModel.getBalance();
        dmtWalletBalance = loginModel.getDmtwallet();
        binding.toolbarTitle.setText(loginModel.getName());
    }
}
