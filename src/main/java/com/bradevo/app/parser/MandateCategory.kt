/*
 * Lists the four categories a parsed mandate result may carry.
 */
package com.bradevo.app.parser

enum class MandateCategory {
    INVESTMENT,
    LOAN,
    INSURANCE,
    SUBSCRIPTION;
}
