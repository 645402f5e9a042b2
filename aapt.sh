# Run by Maven: unpacks the AARs and makes the R classes with Debian's aapt.
set -e
cd target; rm -rf lib gen; mkdir -p lib gen classes
res=() pkgs=()
for a in aar/*.aar; do
  d=lib/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/"android:lStar"/"android_lStar" format="float"/' lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ --extra-packages $(IFS=:; echo "${pkgs[*]}")
javac -nowarn -d classes $(find gen -name R.java)
