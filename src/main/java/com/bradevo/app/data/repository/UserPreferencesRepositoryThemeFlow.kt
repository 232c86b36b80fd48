package com.bradevo.app.data.repository

import theme.ThemeMode

import n1.f_2

import v5.h_2
import v5.i

class ThemeFlow(
    private val source: h_2<f_2>
) : h_2<ThemeMode> {
    override suspend fun collect(collector: i<ThemeMode>) {
        // Every source emission is mapped and passed on, so the same theme can be emitted
        // repeatedly.
        source.collect(ThemeCollector(collector))
    }
}
