#!/usr/bin/env bash
# Starts Elasticsearch 2.4.6 in the background on 127.0.0.1:9200 and waits until it answers.
# Does nothing when a server already answers there. The server is unpacked into .es/, which is
# git-ignored and left alone by mvn clean; its output goes to .es/es.log.
set -eu
cd "$(dirname "$0")/.."
ES_DIR=.es
ES_HOME=$ES_DIR/elasticsearch-2.4.6

answers() { curl -s -o /dev/null http://127.0.0.1:9200/; }

answers && exit 0

if [ ! -x "$ES_HOME/bin/elasticsearch" ]; then
	mkdir -p $ES_DIR
	mvn -q dependency:copy -Dartifact=org.elasticsearch.distribution.tar:elasticsearch:2.4.6:tar.gz -DoutputDirectory=$ES_DIR
	tar xzf $ES_DIR/elasticsearch-2.4.6.tar.gz -C $ES_DIR
fi

opts="-Des.network.host=127.0.0.1"
[ "$(id -u)" = 0 ] && opts="$opts -Des.insecure.allow.root=true"
ES_GC_OPTS=-XX:+UseSerialGC nohup "$ES_HOME/bin/elasticsearch" $opts > $ES_DIR/es.log 2>&1 &

for i in $(seq 90); do
	answers && exit 0
	sleep 1
done
echo "Elasticsearch did not answer on 127.0.0.1:9200; see $ES_DIR/es.log" >&2
exit 1
