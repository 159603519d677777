package com.ralvario.finosdk.activity;

import androidx.appcompat.app.AppCompatActivity;

public class DeviceSettingActivity extends AppCompatActivity {
}
