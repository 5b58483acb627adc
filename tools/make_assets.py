#!/usr/bin/env python3
"""Writes the SQLite files under src/main/assets/databases/ that SQLiteAssetHelper copies on first open."""
import os
import sqlite3

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "databases")

# word|Portuguese meaning|part of speech|IPA
WORDS = dict((l.split("|")[0], l.split("|")[1:]) for l in """
analyze|analisar|v.|/ˈænəlaɪz/
apple|maçã|n.|/ˈæpl/
beautiful|bonito, belo|adj.|/ˈbjuːtɪfl/
big|grande|adj.|/bɪɡ/
book|livro|n.|/bʊk/
booking|reserva|n.|/ˈbʊkɪŋ/
car|carro|n.|/kɑːr/
cat|gato|n.|/kæt/
contract|contrato|n.|/ˈkɒntrækt/
deadline|prazo final|n.|/ˈdedlaɪn/
dog|cachorro, cão|n.|/dɒɡ/
dwelling|moradia|n.|/ˈdwelɪŋ/
eat|comer|v.|/iːt/
economy|economia|n.|/ɪˈkɒnəmi/
environment|meio ambiente|n.|/ɪnˈvaɪrənmənt/
evidence|evidência, prova|n.|/ˈevɪdəns/
friend|amigo|n.|/frend/
go|ir|v.|/ɡəʊ/
good|bom|adj.|/ɡʊd/
goodbye|adeus, tchau|n.|/ˌɡʊdˈbaɪ/
happy|feliz|adj.|/ˈhæpi/
home|lar|n.|/həʊm/
hour|hora|n.|/ˈaʊər/
house|casa|n.|/haʊs/
household|domicílio, família|n.|/ˈhaʊshəʊld/
huge|enorme|adj.|/hjuːdʒ/
hypothesis|hipótese|n.|/haɪˈpɒθəsɪs/
invoice|fatura|n.|/ˈɪnvɔɪs/
large|amplo, grande|adj.|/lɑːrdʒ/
learn|aprender|v.|/lɜːrn/
little|pouco, pequenino|adj.|/ˈlɪtl/
meeting|reunião|n.|/ˈmiːtɪŋ/
research|pesquisa|n.|/rɪˈsɜːrtʃ/
residence|residência|n.|/ˈrezɪdəns/
schedule|horário, agenda|n.|/ˈʃedjuːl/
school|escola|n.|/skuːl/
small|pequeno|adj.|/smɔːl/
society|sociedade|n.|/səˈsaɪəti/
theory|teoria|n.|/ˈθɪəri/
time|tempo, vez|n.|/taɪm/
water|água|n.|/ˈwɔːtər/
work|trabalho|n.|/wɜːrk/
""".strip().splitlines())

RED, GREEN = '<span style="color:#c00000">', '<span style="color:#009900">'
ANH_ANH = {
    "house": RED + "n.</span><Q>a dwelling that serves as living quarters for one or more families</Q>"
             "<Q><I>he has a house by the sea</I></Q>" + RED + "v.</span><Q>contain or cover</Q>"
             + GREEN + "Synonyms: home, dwelling</span>",
    "big": RED + "adj.</span><Q>above average in size or number or quantity</Q><Q><I>a big house</I></Q>",
    "book": RED + "n.</span><Q>a written work or composition that has been published</Q>"
            + RED + "v.</span><Q>arrange for and reserve in advance</Q><Q><I>book a table</I></Q>",
    "good": RED + "adj.</span><Q>having desirable or positive qualities</Q><Q><I>a good book</I></Q>",
    "water": RED + "n.</span><Q>a clear colorless liquid that falls as rain and fills rivers and seas</Q>",
}
DONG_NGHIA = {
    "house": "<E><N>n.</N> [?s]<a>home</a>  <a>dwelling</a>  <a>residence</a></E>",
    "big": "<E><N>adj.</N> [?s]<a>large</a>  <a>huge</a> [?a]<a>small</a>  <a>little</a></E>",
    "good": "<E><N>adj.</N> [?s]<a>fine</a>  <a>nice</a> [?a]<a>bad</a>  <a>poor</a></E>",
    "small": "<E><N>adj.</N> [?s]<a>little</a> [?a]<a>big</a>  <a>large</a>  <a>huge</a></E>",
    "happy": "<E><N>adj.</N> [?s]<a>glad</a>  <a>cheerful</a> [?a]<a>sad</a></E>",
}
LISTS = {
    "1000voc.db": "go eat big small water+ time good",
    "3000voc.db": "beautiful friend school work learn+",
    "toeic.db": "meeting invoice schedule contract deadline booking",
    "ielts.db": "environment society economy research residence",
    "toefl.db": "hypothesis analyze evidence theory",
}
SAVED = "house book water learn happy"


def make(name, tables):
    path = os.path.join(OUT, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript("CREATE TABLE android_metadata (locale TEXT); INSERT INTO android_metadata VALUES ('en_US');"
                     "PRAGMA user_version = 1;")
    for table, cols, data in tables:
        db.execute("CREATE TABLE %s (id INTEGER PRIMARY KEY AUTOINCREMENT, %s)" % (table, cols))
        names = [c.split()[0] for c in cols.split(", ")]
        db.executemany("INSERT INTO %s (%s) VALUES (%s)" % (table, ", ".join(names), ", ".join("?" * len(names))), data)
    db.commit()
    db.close()


def voc(words, full=True):
    # Saved, remembered and list rows carry type and ipa; a search history row has them empty, as
    # MainActivity stores it. A "+" after a list word marks it saved (it is in saved_voc.db too).
    return [(w, WORDS[w][0], WORDS[w][1] if full else "", WORDS[w][2] if full else "") for w in words.split()]


os.makedirs(OUT, exist_ok=True)
VOC = "word TEXT, mean TEXT, type TEXT, ipa TEXT"
make("en_pt.db", [("Voc", "word TEXT, shortMean TEXT", [(w, m[0]) for w, m in sorted(WORDS.items())])])
make("en_en.db", [("AnhAnh", "word TEXT, mean TEXT", sorted(ANH_ANH.items())),
                  ("DongNghia", "word TEXT, mean TEXT", sorted(DONG_NGHIA.items()))])
make("saved_voc.db", [("Voc", VOC, voc(SAVED))])
make("remember_voc.db", [("Voc", VOC, voc("dog cat friend"))])
make("search_history.db", [("Voc", VOC, voc("hour good time", False))])
for name, words in LISTS.items():
    make(name, [("Voc", VOC + ", save INTEGER DEFAULT 0",
                [r + (int(w.endswith("+")),) for w in words.split() for r in voc(w.rstrip("+"))])])
