package com.netease.ldzww.playroom.activity;
