package com.fenverix;

public class EmptyAdapter extends AbstractAdapter {
}
