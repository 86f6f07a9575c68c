#!/bin/bash
# Builds the app and runs its test.
set -e
npm i --no-package-lock
mkdir -p target/r; cd target
L=(androidx.{appcompat:appcompat:1.3.1,coordinatorlayout:coordinatorlayout:1.2.0,webkit:webkit:1.12.1}:aar org.apache.cordova:framework:10.1.1:aar androidx.lifecycle:lifecycle-common:2.3.1:jar org.robolectric:{robolectric:4.18.1,nativeruntime-dist-compat:1.0.19,android-all:15-robolectric-14663667-2}:jar junit:junit:4.13.2:jar)
echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' ${L[@]//:/ })</dependencies></project>" >pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for f in lib/*.aar; do n=${f%.aar}; unzip -qo $f -d $n; mv $n/classes.jar $n.jar; P+=:$(grep -oP 'package="\K[^"]+' $n/A*); done
sed -i 's/<id /<item type="id" /' lib/*/res/values/*
C=../node_modules/@capacitor/android/capacitor/src/main
aapt p -f -m -M ../src/main/A* $(printf ' -S %s' $C/res lib/*/res) --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -A $C/assets -F app.apk -J r --custom-package com.getcapacitor.android --extra-packages ${P:1}
javac -d c -cp 'lib/*' $(find $C/java r ../stubs ../src -name *.java)
java -Drobolectric.usePreinstrumentedJars=false -cp 'c:../src/test/resources:lib/*' org.junit.runner.JUnitCore ir.teldezo.damdari.MainActivityTest
