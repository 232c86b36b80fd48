package app.expense
