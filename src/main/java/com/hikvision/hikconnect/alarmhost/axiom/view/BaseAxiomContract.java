/*
 * The contract pieces that the axiom host's screens share.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

public class BaseAxiomContract {

    /** The view side of an axiom screen's contract. */
    public interface BaseView extends unnamed.BaseView {
    }
}
