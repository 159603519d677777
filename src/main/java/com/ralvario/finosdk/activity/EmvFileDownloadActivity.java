package com.ralvario.finosdk.activity;

import androidx.appcompat.app.AppCompatActivity;

public class EmvFileDownloadActivity extends AppCompatActivity {
}
