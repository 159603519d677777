/*
 * Read-only source of 33 long metrics and three string labels, with the labels placed among the
 * metric getters. Every getter takes no arguments. The interface fixes no units, ranges or update
 * rules, so callers can rely only on what each implementation returns.
 */
package com.fenverix;

public interface MetricsSource {
    long getMetric01();

    String getLabelA();

    long getMetric02();

    long getMetric03();

    long getMetric04();

    long getMetric05();

    long getMetric06();

    long getMetric07();

    long getMetric08();

    long getMetric09();

    long getMetric10();

    long getMetric11();

    long getMetric12();

    long getMetric13();

    String getLabelB();

    long getMetric14();

    long getMetric15();

    long getMetric16();

    long getMetric17();

    long getMetric18();

    long getMetric19();

    long getMetric20();

    long getMetric21();

    long getMetric22();

    long getMetric23();

    long getMetric24();

    long getMetric25();

    long getMetric26();

    long getMetric27();

    long getMetric28();

    long getMetric29();

    long getMetric30();

    String getLabelC();

    long getMetric31();

    long getMetric32();

    long getMetric33();
}
